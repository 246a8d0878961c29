package cn.com.zenledor.base.db;

import java.util.List;
import java.util.Map;

/**
 * Contract behind DatabaseMgr. Implementations are created by class name, so each one needs a
 * public no-argument constructor.
 */
public abstract interface Idatabase
{

    public abstract List selectSql(String s) throws Exception;
    
    public abstract List selectSql(DataBean databean) throws Exception;
    
    public abstract List batchSql(List sqllist) throws Exception;
    
    public abstract int exeProc(DataBean databean) throws Exception;
       
    public abstract int exeSql(DataBean databean) throws Exception;
    
    public abstract int exeSql(String s) throws Exception;
    
    public abstract Map selectProc(DataBean databean) throws Exception;
    
    public abstract  filebean selectBlobSql(DataBean databean) throws Exception;
    
    /**
     * key names the column whose values are used to group the rows.
     */
    public abstract Map selectSql(DataBean databean,String key) throws Exception;
    
    public abstract Map selectSqlMap(DataBean databean) throws Exception;


}
