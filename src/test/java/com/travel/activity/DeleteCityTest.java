package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brimeto.util.AppUtils;
import com.cx.data.DesktopDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** A class of its own: the download service keeps its state in statics, so each download runs in a fresh fork. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeleteCityTest {
	private final AppHost host = new AppHost();

	@Test
	public void deletingADownloadedCityRemovesItsFilesAndItsDownloadedState() {
		AddCityActivity home = DownloadTest.download(host);
		int card = 0;
		while (home.cities.get(card).id != 64L || home.cities.get(card).type != 0) {
			card++;
		}
		// The card's delete button in edit mode, then the dialog's confirm.
		home.onSelect(card);
		home.exitDialog.getConfirmIcon().performClick();
		host.waitTenths(10);
		assertFalse(new File(AppUtils.getUnzipDir(64L), AppUtils.getDownloadUrl(64L)).exists());
		assertEquals(0, new DesktopDao(home).getDesktop(64L, 0).status);
	}
}
