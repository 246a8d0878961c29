/*
 * Forwards every database call to an implementation object that is loaded by name through
 * reflection when the manager is constructed. The class name is fixed to OracleImp, and each
 * public method casts the loaded object to Idatabase and returns that object's result unchanged.
 * The insert, update and delete methods all end up in the same exeSql overloads, so they behave
 * the same way. A manager must be constructed before any call, because that is when the delegate
 * is created.
 */
package cn.com.zenledor.base.db;

import java.util.List;
import java.util.Map;

public class DatabaseMgr {

    /**
     * Fully qualified name of the class instantiated in the constructor; it must implement
     * Idatabase, or every later cast fails with ClassCastException.
     */
    private static String classname="cn.com.zenledor.base.db.OracleImp";

    /**
     * Holds the single delegate created in the constructor; it stays null if loading failed,
     * because that exception is caught and only printed.
     */
    Object databaseobj = null;

    @SuppressWarnings("unchecked")
    public DatabaseMgr() throws Exception
    {
        try
        {

            // Load by name first and instantiate second; newInstance needs a public no-argument
            // constructor on that class.
            Class databaseclass = Class.forName(classname);

            databaseobj = databaseclass.newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public List selectSql(String sql) throws Exception
    {
        return ((Idatabase) databaseobj).selectSql(sql);
    }
    
    public List selectSql(DataBean databean) throws Exception
    {
        return ((Idatabase) databaseobj).selectSql(databean);
    }
    

    /**
     * The update, insert and delete entry points for plain SQL and for DataBean both call exeSql
     * and return its affected-row count.
     */
    public int updSql(String  sql) throws Exception
    {
        return ((Idatabase) databaseobj).exeSql(sql);
    }

    public int insSql(DataBean databean) throws Exception
    {
        return ((Idatabase) databaseobj).exeSql(databean);
    }

    public int insSql(String sql) throws Exception
    {
        return ((Idatabase) databaseobj).exeSql(sql);
    }
    
    public int updSql(DataBean databean) throws Exception
    {
        return ((Idatabase) databaseobj).exeSql(databean);
    }
    public int delSql(String sql) throws Exception
    {
        return ((Idatabase) databaseobj).exeSql(sql);
    }
    
    public int delSql(DataBean databean) throws Exception
    {
        return ((Idatabase) databaseobj).exeSql(databean);
    }
    
    public int excProc(DataBean databean) throws Exception
    {
	    return ((Idatabase) databaseobj).exeProc(databean);
     }


    public Map selectProc(DataBean databean) throws Exception
    {
        return ((Idatabase) databaseobj).selectProc(databean);

    }
    
    public List batchSql(List sqllist) throws Exception
    {
        return ((Idatabase) databaseobj).batchSql(sqllist);   
    }
    
    /**
     * Returns the file record built from the first row by selectBlobSql, or null when the query
     * finds no row.
     */
    public filebean selectFile(DataBean databean) throws Exception
    {
        return ((Idatabase) databaseobj).selectBlobSql(databean);
    }
    
    public Map selectSql(DataBean databean,String key) throws Exception
    {
    	return ((Idatabase) databaseobj).selectSql(databean,key);
    	
    }
    
    public Map selectSqlMap(DataBean databean) throws Exception
    {
        return ((Idatabase) databaseobj).selectSqlMap(databean);
    }





}
