/*
 * Runs SQL and stored procedures over JDBC and turns results into maps and lists of dynamic beans.
 * Every public method takes a fresh connection from DBPool, binds the DataBean's arguments by list
 * position, executes, and closes the result set, statement and connection in finally. Result rows
 * become LazyDynaBean objects whose properties are the lowercased column names, all with String
 * values; CreateBean supplies the shared property layout and CreateMapfromResult groups rows by a
 * key column. Empty query results usually give null rather than an empty collection, so callers
 * must test for null.
 */
package cn.com.zenledor.base.db;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.commons.beanutils.LazyDynaClass;
import org.apache.log4j.Logger;

public class OracleImp implements Idatabase
{

    /**
     * Builds one LazyDynaClass per result set, declaring one String property per column under its
     * lowercased name, so every row bean created from it has the same properties.
     */
    private LazyDynaClass CreateBean(ResultSet rs) throws Exception
    {
        LazyDynaClass dynaBean = new LazyDynaClass();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
        {
            dynaBean.add(rs.getMetaData().getColumnName(i).toLowerCase(), String.class);
        }
        return dynaBean;
    }
    /**
     * Shared by all instances; the query methods log each column name and value at info level as
     * rows are read.
     */
    static Logger logger = Logger.getLogger(OracleImp.class.getName());
    public List selectSql(String sql) throws Exception
    {
        // Created only when the first row arrives, so a query with no rows returns null, not an
        // empty list.
        List re = null;
        Connection con = null;
        PreparedStatement sqlstament = null;
        ResultSet rs = null;
        DynaBean bean = null;
        try
        {
            con = DBPool.getInstance().getConnect();

            sqlstament = con.prepareStatement(sql);

            rs = sqlstament.executeQuery();
            // The layout is built from metadata before the first next(), so it exists even for
            // empty results.
            LazyDynaClass dynaBean = CreateBean(rs);
            while (rs.next())
            {
                if (re == null)
                    re = new ArrayList();
                
                bean = new LazyDynaBean(dynaBean);

                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                {

                    // Values are read with getString whatever the column type, so numbers and
                    // dates reach the bean in the driver's text form.
                    bean.set(rs.getMetaData().getColumnName(i).toLowerCase(), rs.getString(i));
                    logger.info("?" + rs.getMetaData().getColumnName(i).toLowerCase() + "   "
                            + rs.getString(i));
                }
                re.add(bean);

            }

        }
        finally
        {
            if (rs != null)
                rs.close();

            if (sqlstament != null)
                sqlstament.close();

            if (con != null)
                con.close();
        }

        // Reached only if no exception was thrown; the finally block has already closed the result
        // set, statement and connection.
        return re;
    }

    /**
     * String, Int and cursor arguments are bound by position (list index + 1), as in exeProc.
     * Unrecognised types are skipped but still take up a position index.
     */
    public Map selectProc(DataBean databean) throws Exception
    {
        Map re = null;
        Connection con = null;
        CallableStatement sqlstament = null;
        ResultSet rs = null;
        DynaBean bean = null;
        List argu = null;
        String sql = "";
        try
        {
            sql = databean.getSql();
            argu = databean.getArgument();

            con = DBPool.getInstance().getConnect();

            // prepareCall is needed so that cursor arguments can be registered as output
            // parameters.
            sqlstament = con.prepareCall(sql);

            // Argument i fills placeholder i + 1, so the list order must match the placeholder
            // order in the call text.
            for (int i = 0; argu != null && i < argu.size(); i++)
            {
                ArgumentBean argudata = (ArgumentBean) argu.get(i);
                String argutype = argudata.getType();
                if (argutype.equals("String"))
                {
                    sqlstament.setString(i + 1, argudata.getValue());
                }
                else if (argutype.equals("Int"))
                {
                    // Integer.parseInt throws NumberFormatException on a non-numeric value; it
                    // propagates after the finally block releases the connection.
                    sqlstament.setInt(i + 1, Integer.parseInt(argudata
                            .getValue()));
                }
                else if (argutype.equals("cursor"))
                {
                    // The output parameter is registered with type code -10 and read back after
                    // execution as a ResultSet through getObject.
                    sqlstament.registerOutParameter(i + 1, -10);
                }

            }
            // Every output parameter must be registered before execute runs, which is why binding
            // and reading are two separate loops.
            sqlstament.execute();
            for (int i = 0; argu != null && i < argu.size(); i++)
            {
                // The map is created on the first argument of any type, so a non-empty argument
                // list with no cursor rows returns an empty map, while a null or empty list
                // returns null.
                if (re == null)
                    re = new HashMap();
                ArgumentBean argudata = (ArgumentBean) argu.get(i);
                String argutype = argudata.getType();
                if (argutype.equals("cursor"))
                {
                    rs = (ResultSet) sqlstament.getObject(i + 1);
                    // A cursor with no rows gets no entry in the map.
                    if (!rs.next())
                        continue;
                    // Only the cursor's first row is copied; any further rows are not read.
                    LazyDynaClass dynaBean = CreateBean(rs);
                    bean = new LazyDynaBean(dynaBean);

                    for (int j = 1; j <= rs.getMetaData().getColumnCount(); j++)
                    {
                        bean.set(rs.getMetaData().getColumnName(j).toLowerCase(), rs.getString(j));
                    }
                    // Keyed by the argument's name, so two cursor arguments with the same name
                    // leave only the later one's bean.
                    re.put(argudata.getName(), bean);
                }
            }

        }
        finally
        {
            if (rs != null)
                rs.close();

            if (sqlstament != null)
                sqlstament.close();

            if (con != null)
                con.close();
        }
        return re;

    }

    /**
     * Same positional binding as selectProc, with an extra "out" type registered as VARCHAR;
     * results are handed back through the DataBean rather than the return value.
     */
    public int exeProc(DataBean databean) throws Exception
    {
        int re = 0;
        Connection con = null;
        CallableStatement sqlstament = null;
        ResultSet rs = null;
        DynaBean bean = null;
        List argu = null;
        String sql = "";
        try
        {
            sql = databean.getSql();
            argu = databean.getArgument();

            con = DBPool.getInstance().getConnect();

            sqlstament = con.prepareCall(sql);

            for (int i = 0; argu != null && i < argu.size(); i++)
            {
                ArgumentBean argudata = (ArgumentBean) argu.get(i);
                String argutype = argudata.getType();
                if (argutype.equals("String")){
                    sqlstament.setString(i + 1, argudata.getValue());
                    }
                
                else if (argutype.equals("Int")){
                    sqlstament.setInt(i + 1, Integer.parseInt(argudata.getValue()));
                    }
                    
                
                else if (argutype.equals("out")){
                    // An "out" argument's value is ignored on input; after execution its string
                    // result is stored under the argument's name.
                    sqlstament.registerOutParameter(i+1, Types.VARCHAR);
                    }
                else 
                    if (argutype.equals("cursor")){
                    	
                        sqlstament.registerOutParameter(i + 1,-10);
                        }
                    
                    

            }
            sqlstament.execute();
            Map map_out = null;
            // Output parameters are read only after execute, at the same positions they were
            // registered at.
            for (int i = 0; argu != null && i < argu.size(); i++)
            {
                ArgumentBean argudata = (ArgumentBean) argu.get(i);
                String argutype = argudata.getType();

                if (argutype.equals("out"))
                {
                    if (map_out == null)
                        map_out = new HashMap();

                    map_out.put(argudata.getName(), sqlstament.getString(i + 1));
                }
                else if (argutype.equals("cursor"))
                {
                    if (map_out == null)
                        map_out = new HashMap();

                    rs = (ResultSet) sqlstament.getObject(i + 1);

                    // A cursor named "dataset" is grouped by CreateMapfromResult; any other cursor
                    // becomes a flat list of row beans.
                    if (!argudata.getName().equals("dataset"))
                    {
                        LazyDynaClass dynaBean = CreateBean(rs);

                        List result = new ArrayList();

                        // Unlike selectProc, all cursor rows are copied, and an empty cursor still
                        // yields an empty list under its name.
                        while (rs.next())
                        {

                            bean = new LazyDynaBean(dynaBean);

                            for (int j = 1; rs != null && j <= rs.getMetaData().getColumnCount(); j++)
                            {
                                bean.set(rs.getMetaData().getColumnName(j).toLowerCase(), rs
                                        .getString(j));
                            }
                            result.add(bean);
                        }

                        if (rs != null)
                            rs.close();

                        map_out.put(argudata.getName(), result);
                    }
                    else
                    {
                        // Rows are grouped by the column named "zjf"; if the cursor has no such
                        // column, all rows go into one list under the empty-string key.
                        Map map_result = CreateMapfromResult(rs, "zjf");

                        map_out.put(argudata.getName(), map_result);
                    }
                }
            }

            // setResult is called only when at least one out or cursor argument exists, so a
            // procedure with only input arguments leaves the DataBean's result untouched.
            if (map_out != null)
            {
                databean.setResult(map_out);
            }

        }
        finally
        {
            if (rs != null)
                rs.close();

            if (sqlstament != null)
                sqlstament.close();

            if (con != null)
                con.close();

        }

        // re is never reassigned, so this method returns 0 on success; callers must read output
        // through the DataBean.
        return re;

    }

    /**
     * Runs a statement with no bound parameters and returns executeUpdate's affected-row count.
     */
    public int exeSql(String sql) throws Exception
    {
        int re = 0;
        Connection con = null;
        PreparedStatement sqlstament = null;
        ResultSet rs = null;
        try
        {
            con = DBPool.getInstance().getConnect();

            sqlstament = con.prepareStatement(sql);

            // executeUpdate returns the affected-row count, or 0 for statements that return
            // nothing.
            re = sqlstament.executeUpdate();

        }
        finally
        {
            if (rs != null)
                rs.close();

            if (sqlstament != null)
                sqlstament.close();

            if (con != null)
                con.close();

        }

        return re;
    }

    /**
     * Like exeSql(String), but binds typed arguments first; besides String and Int it accepts
     * "byte", which binds the argument's content as raw bytes.
     */
    public int exeSql(DataBean databean) throws Exception
    {
        int re = 0;
        Connection con = null;
        PreparedStatement sqlstament = null;
        ResultSet rs = null;
 
        List argu = null;
        String sql = "";
        try
        {
            sql = databean.getSql();
            argu = databean.getArgument();

            con = DBPool.getInstance().getConnect();

            sqlstament = con.prepareStatement(sql);
            // Arguments of any other type are skipped but still use up their position, so the
            // placeholder for that index stays unbound.
            for (int i = 0; argu != null && i < argu.size(); i++)
            {
                ArgumentBean argudata = (ArgumentBean) argu.get(i);
                String argutype = argudata.getType();
                if (argutype.equals("String"))
                {
                	
                    sqlstament.setString(i + 1, argudata.getValue());
                }else if (argutype.equals("Int"))
                {
                    sqlstament.setInt(i + 1, Integer.parseInt(argudata.getValue()));
 
                }else if (argutype.equals("byte"))
                {
                	
                    sqlstament.setBytes(i + 1, argudata.getContent());               
 
                }
            }
            
            re = sqlstament.executeUpdate();
        }
        finally
        {
            if (rs != null)
                rs.close();

            if (sqlstament != null)
                sqlstament.close();

            if (con != null)
                con.close();

        }

        return re;
    }

    /**
     * Binds String and Int arguments, then returns one bean per row, with DATE columns rendered as
     * text that includes the time of day.
     */
    public List selectSql(DataBean databean) throws Exception
    {
        List re = null;
        Connection con = null;
        PreparedStatement sqlstament = null;
        ResultSet rs = null;
        DynaBean bean = null;
        List argu = null;
        String sql = "";
        try
        {
            sql = databean.getSql();
            argu = databean.getArgument();

            con = DBPool.getInstance().getConnect();

            sqlstament = con.prepareStatement(sql);
            for (int i = 0; argu != null && i < argu.size(); i++)
            {
                ArgumentBean argudata = (ArgumentBean) argu.get(i);
                String argutype = argudata.getType();
                if (argutype.equals("String"))
                {

                    sqlstament.setString(i + 1, argudata.getValue());
                }
                else if (argutype.equals("Int"))
                {
                    sqlstament.setInt(i + 1, Integer.parseInt(argudata.getValue()));

                }
            }

            

            rs = sqlstament.executeQuery();
            LazyDynaClass dynaBean = CreateBean(rs);

            while (rs.next())
            {
                if (re == null)
                    re = new ArrayList();

                bean = new LazyDynaBean(dynaBean);

                for (int i = 1; rs != null && i <= rs.getMetaData().getColumnCount(); i++)
                {
                    // Only columns whose metadata type is DATE get this formatting; TIMESTAMP and
                    // other types fall through to getString.
                    if (rs.getMetaData().getColumnType(i) == Types.DATE)
                    {
                    	String temp = "";
                    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                    	if(rs.getDate(i)!=null)
                    	{
                    		// The text is the yyyy-MM-dd date, a space, then
                    		// java.sql.Time.toString, which is hh:mm:ss, so the value carries the
                    		// time too.
                    		temp = sdf.format(rs.getDate(i));
                            temp = temp + " "+rs.getTime(i).toString();
                    	}else{
                    		// A null DATE becomes an empty string, while a null value in any other
                    		// column stays null in the bean.
                    		temp = "";
                    	}

                        bean.set(rs.getMetaData().getColumnName(i).toLowerCase(), temp);

                    }
                    else
                    {

                    	
                        bean.set(rs.getMetaData().getColumnName(i).toLowerCase(), rs.getString(i));
                    }

                    logger.info(rs.getMetaData().getColumnName(i).toLowerCase() + "   "
                            + rs.getString(i));
                }
                re.add(bean);

            }

            // Returns null when no row matched, as in selectSql(String).
            return re;

        }
        finally
        {
            if (rs != null)
                rs.close();

            if (sqlstament != null)
                sqlstament.close();

            if (con != null)
                con.close();

        }

    }

    /**
     * Runs every DataBean in the list on one connection inside a single transaction, committing
     * once at the end; the return value is always null.
     */
    public List batchSql(List sqllist) throws Exception
    {
        Connection con = null;
        PreparedStatement sqlstament = null;
        ResultSet rs=null;
        try
        {
            con = DBPool.getInstance().getConnect();
            
            // With auto-commit off, nothing is made permanent until the commit after the last
            // statement.
            con.setAutoCommit(false);
            
            for(int i = 0; sqllist!=null && i < sqllist.size();i++)
            {
                DataBean databean = (DataBean)sqllist.get(i);
                
                String sql = databean.getSql();
                
                List argu = databean.getArgument();
                
                // One statement is open at a time, so the previous one is closed before the next
                // SQL is prepared.
                if (sqlstament != null)
                    sqlstament.close();
                sqlstament = con.prepareStatement(sql);
                
                for (int j = 0; argu != null && j < argu.size(); j++)
                {
                    ArgumentBean argudata = (ArgumentBean) argu.get(j);
                    String argutype = argudata.getType();
                    if (argutype.equals("String"))
                    {
    
                        sqlstament.setString(j + 1, argudata.getValue());
                    }
                    else if (argutype.equals("Int"))
                    {
                        sqlstament.setInt(j + 1, Integer.parseInt(argudata.getValue()));
    
                    }
                }
                
                // Each statement is added as a batch of one and executed at once, so the
                // statements run in list order; their update counts are discarded.
                sqlstament.addBatch();
                sqlstament.executeBatch();
            }
            
            con.commit();
            
            
            
        }
        finally
        {
            // On an exception before the commit, this rollback discards every statement run so far
            // in the list.
            if (con != null)
                con.rollback();
            if (rs != null)
                rs.close();
            
            if (sqlstament != null)
                sqlstament.close();
            if (con != null)
                con.close();
         
        }


        
        return null;
    }

    /**
     * Reads only the first matching row into a filebean, mapping known column names to its setters
     * and ignoring other columns; returns null when no row matches.
     */
    public filebean selectBlobSql(DataBean databean) throws Exception
    {
        filebean re = null;
        Connection con = null;
        PreparedStatement sqlstament = null;
        ResultSet rs = null;
 
        List argu = null;
        String sql = "";
        try
        {
            sql = databean.getSql();
            argu = databean.getArgument();

            con = DBPool.getInstance().getConnect();

            sqlstament = con.prepareStatement(sql);
            for (int i = 0; argu != null && i < argu.size(); i++)
            {
                ArgumentBean argudata = (ArgumentBean) argu.get(i);
                String argutype = argudata.getType();
                if (argutype.equals("String"))
                {

                    sqlstament.setString(i + 1, argudata.getValue());
                }
                else if (argutype.equals("Int"))
                {
                    sqlstament.setInt(i + 1, Integer.parseInt(argudata.getValue()));

                }
            }

            rs = sqlstament.executeQuery();

            if (rs.next())
            {
                if (re == null)
                    re = new filebean();


                for (int i = 1; rs != null && i <= rs.getMetaData().getColumnCount(); i++)
                {
                	
                	// Matching is on lowercased column names, so any letter case in the SQL result
                	// matches.
                	if(rs.getMetaData().getColumnName(i).toLowerCase().equals("fileid"))
                	{
                		re.setFileid(rs.getString(i));
                	}else if(rs.getMetaData().getColumnName(i).toLowerCase().equals("filename"))
                	{
                		re.setFilename(rs.getString(i));

                	}else if(rs.getMetaData().getColumnName(i).toLowerCase().equals("filetype"))
                	{
                		re.setFiletype(rs.getString(i));

                	}else if(rs.getMetaData().getColumnName(i).toLowerCase().equals("filesize"))
                	{
                		re.setFilesize(rs.getString(i));

                	}else if(rs.getMetaData().getColumnName(i).toLowerCase().equals("refid"))
                	{
                		re.setRefid(rs.getString(i));

                	}else if(rs.getMetaData().getColumnName(i).toLowerCase().equals("filecontent"))
                	{
                        // The blob is fetched by the column label "filecontent" rather than index
                        // i.
                        Blob blob = rs.getBlob("filecontent");  
                        InputStream ins = blob.getBinaryStream();  
                        ByteArrayOutputStream bytestream = new ByteArrayOutputStream(); 
                        int ch;  
                        // Reads one byte per call until -1, which marks the end of the stream; the
                        // whole blob is held in memory as one array.
                        while ((ch=ins.read())!=-1) { 
                            bytestream.write(ch); 
                        }  
                        re.setFilecontent(bytestream.toByteArray());
                        
                	}
 
                }
 

            }


        }
        finally
        {
            if (rs != null)
                rs.close();

            if (sqlstament != null)
                sqlstament.close();

            if (con != null)
                con.close();

        }

        return re;
    }


    /**
     * Binds String and Int arguments, runs the query, and groups the rows by the given key column;
     * returns null when there are no rows.
     */
    public Map selectSql(DataBean databean,String key) throws Exception
    {
    	
    	Map map_result= null;
    	Connection con = null;
        PreparedStatement sqlstament = null;
        ResultSet rs = null;
 
        List argu = null;
        String sql = "";
        try
        {
            sql = databean.getSql();
            argu = databean.getArgument();

            con = DBPool.getInstance().getConnect();

            sqlstament = con.prepareStatement(sql);
            for (int i = 0; argu != null && i < argu.size(); i++)
            {
                ArgumentBean argudata = (ArgumentBean) argu.get(i);
                String argutype = argudata.getType();
                if (argutype.equals("String"))
                {

                    sqlstament.setString(i + 1, argudata.getValue());
                }
                else if (argutype.equals("Int"))
                {
                    sqlstament.setInt(i + 1, Integer.parseInt(argudata.getValue()));

                }
            }

            rs = sqlstament.executeQuery();
            
            // key is compared against lowercased column names, so it must be lowercase to match.
            map_result = CreateMapfromResult(rs,key);

            

        }
        finally
        {
            if (rs != null)
                rs.close();

            if (sqlstament != null)
                sqlstament.close();

            if (con != null)
                con.close();

        }

    	return map_result;
    	
    }
    // Groups consecutive rows into lists keyed by the value of the given column
	private Map CreateMapfromResult(ResultSet rs, String key)
			throws Exception {
		// For key values A, A, B, A: rows 1 and 2 go into one list, B closes it and stores A to
		// [r1, r2], the fourth A stores B to [r3], and the final put replaces A with [r4]. Only
		// consecutive rows group together, so the query should be ordered by the key column.
		List list_result = new ArrayList();
		Map map_result = null;
		String str_subkey = "";
		DynaBean bean = null;
        LazyDynaClass dynaBean = CreateBean(rs);
        
        while(rs.next())
        {
            // The map exists only once a row is read, so an empty result gives null.
            if (map_result == null)
            	map_result = new HashMap();
            
            bean = new LazyDynaBean(dynaBean);

            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
            {
            	if(rs.getMetaData().getColumnName(i).toLowerCase().equals(key))
            	{
            		// The empty string marks that no group has started, so the first row's key
            		// value opens the first group.
            		if("".equals(str_subkey))
            			str_subkey = rs.getString(i);
            		
            		// Objects.equals is used because key values may be null; a null key value is
            		// compared and stored like any other value.
            		if(!Objects.equals(str_subkey, rs.getString(i)))
    				{
    					// The size check skips storing the initial empty list.
    					if(list_result!=null&&list_result.size()>0)
    						map_result.put(str_subkey, list_result);
    					
						str_subkey = rs.getString(i);
						
						list_result = new ArrayList();
    				}
            		
            	}
            	
            	

                // Every column, including the key column, is copied into the row bean.
                bean.set(rs.getMetaData().getColumnName(i).toLowerCase(), rs.getString(i));
                logger.info("生成分组数据 "+str_subkey+" " + rs.getMetaData().getColumnName(i).toLowerCase() + "   "
                        + rs.getString(i));
            }
            // The bean is added after the key check, so a row that starts a new group lands in the
            // fresh list.
            list_result.add(bean);
        }
        
        // The last open group is stored only here; without this step the final group would be
        // lost.
        if(map_result!=null)
        	map_result.put(str_subkey, list_result);
        
		return map_result;
	}

	/**
	 * Flattens the whole result into one map from lowercased column name to value; each row
	 * overwrites the previous one, so the map holds the last row's values, or null when no rows
	 * match.
	 */
	public Map selectSqlMap(DataBean databean) throws Exception {
		Map re = null;
        Connection con = null;
        PreparedStatement sqlstament = null;
        ResultSet rs = null;
 
        List argu = null;
        String sql = "";
        try
        {
            sql = databean.getSql();
            argu = databean.getArgument();

            con = DBPool.getInstance().getConnect();

            sqlstament = con.prepareStatement(sql);
            for (int i = 0; argu != null && i < argu.size(); i++)
            {
                ArgumentBean argudata = (ArgumentBean) argu.get(i);
                String argutype = argudata.getType();
                if (argutype.equals("String"))
                {
                    sqlstament.setString(i + 1, argudata.getValue());
                }
                else if (argutype.equals("Int"))
                {
                	
                    sqlstament.setInt(i + 1, Integer.parseInt(argudata.getValue()));

                }
            }


            rs = sqlstament.executeQuery();

            while (rs.next())
            {
                if (re == null)
                    re = new HashMap();
                // DATE columns get the same date-plus-time text as in selectSql(DataBean), and a
                // null DATE becomes an empty string.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                {
                	
                    if (rs.getMetaData().getColumnType(i) == Types.DATE)
                    {
                    	String temp = "";
                    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                    	if(rs.getDate(i)!=null)
                    	{
                    		temp = sdf.format(rs.getDate(i));
                            temp = temp + " "+rs.getTime(i).toString();
                    	}else{
                    		temp = "";
                    	}
                        
                		logger.info("获取参数"+rs.getMetaData().getColumnName(i).toLowerCase() + "   "+rs.getString(i));
            			re.put(rs.getMetaData().getColumnName(i).toLowerCase(), temp);

                    }
                    else
                    {
                    	logger.info("获取参数"+rs.getMetaData().getColumnName(i).toLowerCase() + "   "+rs.getString(i));
                        re.put(rs.getMetaData().getColumnName(i).toLowerCase(),rs.getString(i));
                    }

                }
            }

            // Returned from inside try, so the finally block still closes the result set,
            // statement and connection before the map reaches the caller.
            return re;

        }
        finally
        {
            if (rs != null)
                rs.close();

            if (sqlstament != null)
                sqlstament.close();

            if (con != null)
                con.close();

        }

	}

}
