/*
 * Keeps one SQLite JDBC connection per thread. openConnection builds it from the name, password
 * and version and binds it to the calling thread, getConnection hands it to code such as the row
 * mappers on that thread, and closeConnection closes and unbinds it. The close helpers skip null
 * arguments and catch any close error rather than throwing it.
 */
package com.brimeto.online.db;

import SQLite.JDBCDriver;

import android.support.v4.a.a_2;
import android.util.Log;

import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.a.i;

public class DbConnectionManager {

    private static i log = i.a(DbConnectionManager.class.getName());
    
	/**
	 * Each thread sees only its own connection, so getConnection returns null on a thread that has
	 * not called openConnection.
	 */
	private static ThreadLocal<Connection> connectionHolder = new ThreadLocal<Connection>();

	private static final Connection createConnection(String dbName,String dbPassword,long unzipVersion) {
		Connection conn = null;
		try {
			Class.forName(JDBCDriver.class.getName());
			// The file path is AppUtils.getCityDir or getUnzipDir for the version, chosen by
			// CityDataLoader.isCity(), with dbName appended.
			String connStr = CityDataLoader.isCity() ? "jdbc:sqlite:"+AppUtils.getCityDir(unzipVersion)+dbName : "jdbc:sqlite:"+AppUtils.getUnzipDir(unzipVersion)+dbName;
			conn = DriverManager.getConnection(connStr, "", dbPassword);			
		} catch (SQLException e) {
		    Log.e("exception", e.getMessage());
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// A failed connect or missing driver is only printed, and null comes back. openConnection
		// then binds that null to the thread.
		return conn;
	}

	public static void openConnection(String dbName,String dbPassword,long unzipVersion) {
		Connection conn = createConnection(dbName,dbPassword,unzipVersion);
		connectionHolder.set(conn);
	}

	public static Connection getConnection() {
		return connectionHolder.get();
	}

	public static void closeConnection() {
		Connection conn = connectionHolder.get();
		if (conn != null)
			try {
				conn.close();
			} catch (Exception e) {
				a_2.outException(e,log);
			}
		connectionHolder.remove();
	}

	public static final void closeResultSet(ResultSet rs) {
		if (rs != null)
			try {
				rs.close();
			} catch (Exception e) {
				a_2.outException(e,log);
			}
	}

	public static final void closeStatement(Statement s) {
		if (s != null)
			try {
				s.close();
			} catch (Exception e) {
				a_2.outException(e,log);
			}
	}

}
