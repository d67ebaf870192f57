/* The old platform's SQLite JDBC driver name, handed on to org.xerial's sqlite-jdbc, which registers itself. */
package SQLite;

public class JDBCDriver extends org.sqlite.JDBC {
}
