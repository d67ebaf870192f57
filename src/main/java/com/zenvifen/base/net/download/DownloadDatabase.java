/*
 * Keeps download records in a SQLite table, DownloadInfo, through a single helper instance and
 * static methods. getInstance must be called before any static method, because each one reads the
 * instance it sets. Rows are matched by m_url: reads that meet several rows keep the last one,
 * while update and delete change all of them. Errors from the database calls are caught and
 * printed, and a default result is returned instead.
 */
package com.zenvifen.base.net.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvifen.base.storage.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DownloadDatabase extends SQLiteOpenHelper //操作下载信息表
{
	private static DownloadDatabase instance = null;//单例下载信息数据库
	private static String databaseName = "breakdownload.db";//数据库文件名
	/**
	 * Rewritten by each getInstance call; null when the context or storage root is missing. In
	 * that case the helper keeps the bare file name, which Android places in the app's own
	 * database folder.
	 */
	private static String databaseDir = null;
	private DownloadDatabase(Context context)//创建一个下载信息数据库
	{
		super(context, databaseName, null, 1);
	}

	/**
	 * Creates the storage folder if needed and prefixes the name with it. Only the first call's
	 * name reaches the constructor, since later calls find the instance already set and return it.
	 */
	public static DownloadDatabase getInstance(Context context) //获取下载信息数据库的一个实例
	{
		databaseDir = StoragePaths.getDatabaseDir(context);
		if(databaseDir != null)
		{
			File file = new File(databaseDir);
			if(!file.exists())
				file.mkdirs();
			databaseName = databaseDir + "/" + databaseName;
		}
		if (instance == null)//单例对象
		{
			instance = new DownloadDatabase(context);
		}
		return instance;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) //第一次创建该数据库的回调
	{
		String m_id = "id";//主键ID列表
		String m_url = "url";//下载的URL
		String m_allsize = "allsize";//压缩文件的总长度
		String m_progress = "progress";//已经下载的压缩文件的长度
		String m_state = "state";//该软件的状态
		String m_savepath = "savepath";//压缩文件的存放位置
		String m_unzippath = "unzippath";//压缩文件解压缩的位置
		// Each column name gets an m_ prefix (m_id, m_url, m_allsize, m_progress, m_state,
		// m_savepath, m_unzippath), plus city_id; every query below depends on these names.
		db.execSQL("create table if not exists DownloadInfo(m_" + m_id + " integer primary key autoincrement,"
				+ "m_" + m_url + " varchar(10),m_" + m_allsize + " INTEGER,m_" + m_progress + " INTEGER" + ",m_"
				+ m_state + " INTEGER,m_" + m_savepath + " varchar(100),m_" + m_unzippath + " varchar(100),"
				+ "city_id integer)");//创建下载信息表示
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) //更新数据库，暂时没用
	{

	}

	/**
	 * Null info is skipped. The six values bind in the order of the column list, so the two must
	 * change together. m_id comes from autoincrement, and city_id is left null.
	 */
	public static void insert(DownloadInfo info) //向数据库中插入数据
	{
		if(info != null)
		{
			
			String url = info.getUrl();
			int allsize = info.getAllSize();
			double progress = info.getProgress();
			int state = info.getState();
			String savepath = info.getSavePath(); // 压缩文件存放位置
			String unzippath = info.getUnzipPath();// 解压缩文件夹位置
			
			try
			{
				Object[] arrayOfObject = new Object[6];
				arrayOfObject[0] = url;
				arrayOfObject[1] = Integer.valueOf(allsize);
				arrayOfObject[2] = Double.valueOf(progress);
				arrayOfObject[3] = Integer.valueOf(state);
				arrayOfObject[4] = savepath;
				arrayOfObject[5] = unzippath;
				SQLiteDatabase db = instance.getWritableDatabase();

				db.execSQL("insert into DownloadInfo(m_url, m_allsize, m_progress,"
						+ "m_state,m_savepath,m_unzippath)values (?,?,?,?,?,?)", arrayOfObject);
				
			} catch (Exception e)//捕捉各种异常
			{
				e.printStackTrace();
			}			
		}
	}

	/**
	 * Returns every row in the reverse of cursor order, or an empty list if the query fails.
	 */
	public static List<DownloadInfo> queryAll() //查询下载信息表格中的所有记录
	{
		List<DownloadInfo> List = new ArrayList<DownloadInfo>();
		Cursor c = null;

		try //捕捉各种异常
		{
			SQLiteDatabase db = instance.getWritableDatabase();

			c = db.rawQuery("SELECT * FROM DownloadInfo", null);
			if (c != null)
			{
				while (c.moveToNext())
				{
					DownloadInfo downloadInfo = new DownloadInfo();

					downloadInfo.setUrl(c.getString(c.getColumnIndex("m_url")));
					downloadInfo.setAllSize(c.getInt(c.getColumnIndex("m_allsize")));
					downloadInfo.setProgress(c.getInt(c.getColumnIndex("m_progress")));
					downloadInfo.setState(c.getInt(c.getColumnIndex("m_state")));
					downloadInfo.setSavePath((c.getString(c.getColumnIndex("m_savepath"))));
					downloadInfo.setUnzipPath((c.getString(c.getColumnIndex("m_unzippath"))));
					List.add(downloadInfo);
				}

				// Swaps the ends toward the middle. Example: n = 5 gives i = 2, so positions 0 and
				// 4 swap, then 1 and 3, and the middle item stays.
				int n = List.size();
				int i = n / 2;
				DownloadInfo tmpInfo = new DownloadInfo();
				for (int j = 0; j < i; j++)
				{
					tmpInfo = List.get(j);	
					List.set(j, List.get(n - 1 - j));
					List.set(n - 1 - j, tmpInfo);
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
			if (c != null) 
			{  
                c.close();  
                c = null;  
			}
		} 

		return List;
	}
	/**
	 * Returns the archive path of the last row matching the URL, or null when no row matches or
	 * the query fails.
	 */
	public static String getSavePath(String url)
	{
		Cursor c = null;
		String result = null;
		String aString[] = {url};

		try
		{
			SQLiteDatabase db = instance.getWritableDatabase();
			c = db.rawQuery("SELECT m_savepath FROM DownloadInfo WHERE m_url = ?", aString);
				
			if(c == null)
			{
				return result;
			}

			while (c.moveToNext())
			{
				result = c.getString(c.getColumnIndex("m_savepath"));
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
			if (c != null) 
			{  
                c.close();  
                c = null;  
			}
		} 

		return result;

	}
	
	/**
	 * Same lookup as getSavePath but for the unzip folder; it selects every column and reads only
	 * m_unzippath.
	 */
	public static String getUnzipPath(String url)
	{
		Cursor c = null;
		String result = null;
		String aString[] = { url };

		try
		{
			SQLiteDatabase db = instance.getWritableDatabase();
			c = db.rawQuery("SELECT * FROM DownloadInfo WHERE m_url = ?", aString);
			
			if(c == null)
			{
				return result;
			}

			while (c.moveToNext())
			{
				result = (c.getString(c.getColumnIndex("m_unzippath")));
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
			if (c != null) 
			{  
                c.close();  
                c = null;  
			}
		} 

		return result;

	}

	/**
	 * info must be non-null, because its getters run before the try. Returns false only when the
	 * database call throws; a URL with no row changes nothing and still returns true. The two
	 * paths are never updated.
	 */
	public static boolean update(DownloadInfo info)
	{
		String url = info.getUrl();
		int allsize = info.getAllSize();
		int progress = info.getProgress();
		int state = info.getState();
		boolean result = true;

		try
		{
			Object[] arrayOfObject = new Object[4];
			arrayOfObject[0] = Integer.valueOf(allsize);
			arrayOfObject[1] = Integer.valueOf(progress);
			arrayOfObject[2] = Integer.valueOf(state);
			// The URL goes last to fill the WHERE placeholder after the three SET values.
			arrayOfObject[3] = url;
			
			SQLiteDatabase db = instance.getWritableDatabase();
			db.execSQL("update DownloadInfo set m_allsize = ?,m_progress = ?,m_state = ? "
					+ " where m_url = ? ", arrayOfObject);	
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			result = false;
		}

		return result;

	}

	/**
	 * Removes every row with the URL; a missing row is not an error.
	 */
	public static void delete(String url)
	{
		try
		{
			String[] args = { url };
			SQLiteDatabase db = instance.getWritableDatabase();
			db.execSQL("delete from DownloadInfo where m_url = ?", args);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds a DownloadInfo from the last matching row. Returns null when no row matches or the
	 * query throws.
	 */
	public static DownloadInfo query(String url)
	{
		DownloadInfo downloadInfo = null;
		String[] args = { url };
		Cursor c = null;
		
		try 
		{
			SQLiteDatabase db = instance.getWritableDatabase();
			c = db.rawQuery("select * from DownloadInfo where m_url=?", args);
			if (c != null) 
			{
				while (c.moveToNext())
				{
					downloadInfo = new DownloadInfo();
					downloadInfo.setUrl(c.getString(c.getColumnIndex("m_url")));
					downloadInfo.setAllSize(c.getInt(c.getColumnIndex("m_allsize")));
					downloadInfo.setProgress(c.getInt(c.getColumnIndex("m_progress")));
					downloadInfo.setState(c.getInt(c.getColumnIndex("m_state")));
					downloadInfo.setSavePath(c.getString(c.getColumnIndex("m_savepath")));
					downloadInfo.setUnzipPath(c.getString(c.getColumnIndex("m_unzippath")));
				}

				c.close();
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return downloadInfo;

	}


}
