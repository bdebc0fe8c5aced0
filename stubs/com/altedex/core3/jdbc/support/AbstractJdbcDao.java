/*
 * Stand-in for the maker's container library, which no registry serves. Written from this
 * project's callers; see README.md, "Stand-ins".
 */
package com.altedex.core3.jdbc.support;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs statements over JDBC on the database that the system properties jdbc.url, jdbc.user and
 * jdbc.password name.
 */
public abstract class AbstractJdbcDao {
	public void execute(String sql) {
		try {
			Connection connection = DriverManager.getConnection(System.getProperty("jdbc.url"),
					System.getProperty("jdbc.user", ""), System.getProperty("jdbc.password", ""));
			try {
				Statement statement = connection.createStatement();
				statement.execute(sql);
				statement.close();
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
