package cn.com.zenledor.base.db;

import java.util.List;
import java.util.Map;

/**
 * One statement for DatabaseMgr: its SQL, its ArgumentBeans in placeholder order, and, after
 * excProc, what the procedure gave back, keyed by argument name.
 */
public class DataBean
{

    private String sql;

    private String name;

    private List argument;

    private Map result;

    public String getSql()
    {
        return sql;
    }

    public void setSql(String sql)
    {
        this.sql = sql;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List getArgument()
    {
        return argument;
    }

    public void setArgument(List argument)
    {
        this.argument = argument;
    }

    public Map getResult()
    {
        return result;
    }

    public void setResult(Map result)
    {
        this.result = result;
    }

}
