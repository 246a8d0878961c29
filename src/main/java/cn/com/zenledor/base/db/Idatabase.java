/*
 * Declares the query, update, batch, stored-procedure and file-read operations that DatabaseMgr
 * forwards to. Parameters arrive as a raw SQL string, as a DataBean carrying SQL plus typed
 * arguments, or as a list of DataBeans.
 */
package cn.com.zenledor.base.db;

import java.util.List;
import java.util.Map;

public interface Idatabase
{

    public List selectSql(String sql) throws Exception;
    
    public List selectSql(DataBean databean) throws Exception;
    
    public List batchSql(List sqllist) throws Exception;
    
    public int exeProc(DataBean databean) throws Exception;
       
    public int exeSql(DataBean databean) throws Exception;
    
    public int exeSql(String sql) throws Exception;
    
    public Map selectProc(DataBean databean) throws Exception;
    
    public filebean selectBlobSql(DataBean databean) throws Exception;
    
    public Map selectSql(DataBean databean,String key) throws Exception;
    
    public Map selectSqlMap(DataBean databean) throws Exception;


}
