package android.support.v4.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.brimeto.online.shared.User;

/**
 * An entry of the share menu, and the store of the signed-in user.
 */
public class a_2 {
	private static final String USER_PREFS = "user";
	private static final String USER_ID = "id";

	/** Icon drawable. */
	public int a;
	/** Label. */
	public String b;

	public a_2(int icon, String label) {
		this.a = icon;
		this.b = label;
	}

	/** The signed-in user; its id is -1 when nobody is signed in. */
	public static User a(Context context) {
		User user = new User();
		user.id = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).getLong(USER_ID, -1L);
		return user;
	}

	public static void a(Context context, User user) {
		SharedPreferences.Editor editor = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit();
		editor.putLong(USER_ID, user == null ? -1L : user.id);
		editor.commit();
	}

	/** The key of the city databases and of the server transport. */
	public static String b() {
		return android.support.v4.a.a_2.createKey();
	}
}
