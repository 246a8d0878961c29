package cn.com.zenledor.base.db;

import java.io.InputStream;
import java.sql.Connection;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSourceFactory;

/**
 * The one connection pool, built from db.properties on the classpath (driverClassName, url,
 * username, password). Callers close each connection to hand it back.
 */
public class DBPool
{

    private static DBPool instance = null;

    private DataSource datasource = null;

    private DBPool() throws Exception
    {
        Properties props = new Properties();
        InputStream ins = DBPool.class.getResourceAsStream("/db.properties");
        try
        {
            props.load(ins);
        }
        finally
        {
            ins.close();
        }
        datasource = BasicDataSourceFactory.createDataSource(props);
    }

    public static synchronized DBPool getInstance() throws Exception
    {
        if (instance == null)
            instance = new DBPool();
        return instance;
    }

    public Connection getConnect() throws Exception
    {
        return datasource.getConnection();
    }

}
