/*
 * Opens one city's SQLite file over JDBC when the object is built, then reads that file when
 * asked. getImageNames walks the poi, paper, cell and coupon tables in that order and passes each
 * image value through a_2's getImageName methods to build one list. getDataVersion reads the
 * data_version table into a TimedCount. Both methods share the single connection set up by the
 * constructor. If opening the file failed, that field stays null and the two methods return an
 * empty list or null without querying.
 */
package com.cx.data;

import SQLite.JDBCDriver;

import android.support.v4.a.a_2;
import android.util.Log;

import com.brimeto.util.AppUtils;
import com.brimeto.util.TimedCount;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * 读取城市数据库，获取需要下载的图片。
 */
public final class CityDataReader {
    private Connection connection;
    private String fileSuffix;
    private String password;
    private long cityId;
    /**
     * Cell rows whose name equals one of these four strings exactly get getImageName_720; every
     * other cell row gets getImageName_400.
     */
    private String[] categoryNames = {
        "景点一览",
        "美食一览",
        "购物一览",
        "娱乐一览"
    };

    public CityDataReader(String fileSuffix, String password, long cityId) {
        this.fileSuffix = fileSuffix;
        this.password = password;
        this.cityId = cityId;
        try {
            // Loads the SQLite driver class by name so that DriverManager can resolve the
            // jdbc:sqlite URL opened next.
            Class.forName(JDBCDriver.class.getName());
            // The path is the city's folder with fileSuffix appended directly; no separator is
            // added between them. World builds keep the city where its zip was unzipped.
            connection = DriverManager.getConnection("jdbc:sqlite:" 
                    + (com.cx.offline.CityDataLoader.isCity() ? AppUtils.getCityDir(this.cityId) : AppUtils.getUnzipDir(this.cityId)) + this.fileSuffix, "", this.password);
         
        } catch (java.sql.SQLException e) {
            // On either exception the connection stays null, so later calls get an empty result
            // rather than an exception.
            Log.e("exception", e.getMessage());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getImageNames() {
        ArrayList<String> list = new ArrayList<String>();
        if (connection == null) {
            return list;
        }
        try {
            // One Statement serves all four queries. JDBC closes a statement's open result set
            // when the next executeQuery runs, which works here because each loop reads to the end
            // first.
            Statement stmt = connection.createStatement();
            if (stmt != null) {
                ResultSet poiRS = stmt.executeQuery("select * from poi");
                while (poiRS.next()) {
                    String image = poiRS.getString("image");
                    // Null or empty image strings are skipped, so a table without images adds
                    // nothing to the list.
                    if (image != null && !image.equals("")) {
                        list.add(a_2.getImageName_400(image));
                    }
                }

                ResultSet paperRS = stmt.executeQuery("select *  from paper");
                while (paperRS.next()) {
                    String image = paperRS.getString("image");
                    if (image != null && !image.equals("")) {
                        list.add(a_2.getImageName_720(image));
                    }
                }    

                ResultSet cellRS = stmt.executeQuery("select *  from cell");
                while (cellRS.next()) {
                    String image = cellRS.getString("image");
                    String name = cellRS.getString("name");
                    boolean isRecommand = false;
                    for (String subName : categoryNames) {
                        if (subName.equals(name)) {
                            isRecommand = true;
                            break;
                        }
                    }

                    if (image != null && !image.equals("")) {
                        if (isRecommand) {
                            list.add(a_2.getImageName_720(image));
                        } else {
                            list.add(a_2.getImageName_400(image));
                        }
                    }
                }
                
                // Each coupon can add up to three entries: both variants of logo_image, plus
                // display_image unchanged. Duplicates within or across tables are not removed.
                ResultSet couponRS = stmt.executeQuery("select * from coupon");
                while(couponRS.next()) {
                    String logo = couponRS.getString("logo_image");
                    System.out.println(logo);
                    String displayImage = couponRS.getString("display_image");
                    if (!AppUtils.isEmpty(logo)) {
                        list.add(a_2.getImageName_720(logo));
                        list.add(a_2.getImageName_400(logo));
                    }
                    if (!AppUtils.isEmpty(displayImage)) {
                        list.add(displayImage);
                    }
                }
            }
        } catch (SQLException e) {
            // An SQLException stops reading at that point, and the names gathered so far are still
            // returned.
            e.printStackTrace();
        }
        return list;
    }
    
    //获取数据版本号
	public TimedCount getDataVersion() {
		// Stays null when AppUtils.isEmptyObject reports the connection empty, when data_version
		// has no rows, or on SQLException. When there are several rows, the last one read wins.
		TimedCount timedCount = null;
		if (!AppUtils.isEmptyObject(connection)) {
			try {
				Statement stmt = connection.createStatement();
				ResultSet poiRS = stmt.executeQuery("select *  from data_version");
				while (poiRS.next()) {
					timedCount = new TimedCount();
					// The timestamp field is filled from the poi_id column, and count from the
					// version column.
					timedCount.timestamp = poiRS.getLong("poi_id");
					timedCount.count = poiRS.getInt("version");
				}
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
		}
		return timedCount;
	}
}
