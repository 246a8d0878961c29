/*
 * Runs the library end to end on the database DatabaseMgr connects to. It creates CUSTOMER,
 * inserts two rows, and reads them back both as a list of DynaBeans and as one map. It then
 * registers a key, fetches the code RegKey queued in TBL_MSG, and checks the key with that code
 * and with a wrong one. Both test classes statically import its data helper as their argument
 * builder.
 */
package cn.com.zenledor.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.DynaBean;

import cn.com.zenledor.base.db.ArgumentBean;
import cn.com.zenledor.base.db.DataBean;
import cn.com.zenledor.base.db.DatabaseMgr;

import com.zenledor.base.authentication.Authentication;

/**
 * What a program using the library does: stores and reads rows, then registers and checks a key.
 */
public class Example
{

    /**
     * A DataBean of sql and its arguments, given as type, value pairs. Each argument is also named
     * by its value, which is how out and cursor arguments get their names.
     */
    public static DataBean data(String sql, String... typesAndValues)
    {
        List argulist = new ArrayList();
        // Steps through the varargs two at a time, type then value, so it needs an even count;
        // with an odd count the last step reads one past the end.
        for (int i = 0; i < typesAndValues.length; i += 2)
        {
            ArgumentBean argudata = new ArgumentBean();
            argudata.setType(typesAndValues[i]);
            argudata.setValue(typesAndValues[i + 1]);
            // Naming by value means data(sql, "out", "msg") yields an out argument named msg,
            // which is the key excProc puts that argument's value under.
            argudata.setName(typesAndValues[i + 1]);
            argulist.add(argudata);
        }
        DataBean databean = new DataBean();
        databean.setSql(sql);
        databean.setArgument(argulist);
        return databean;
    }

    public static void main(String[] args) throws Exception
    {
        DatabaseMgr db = new DatabaseMgr();
        db.updSql("create table CUSTOMER(ID number(10), NAME varchar2(50))");
        db.insSql(data("insert into CUSTOMER(ID, NAME) values(?, ?)", "Int", "1", "String", "Li Lei"));
        db.insSql(data("insert into CUSTOMER(ID, NAME) values(?, ?)", "Int", "2", "String", "Han Meimei"));

        List rows = db.selectSql(data("select ID, NAME from CUSTOMER where ID >= ? order by ID", "Int", "1"));
        for (int i = 0; i < rows.size(); i++)
        {
            DynaBean row = (DynaBean) rows.get(i);
            // Row keys are the column names in lower case, so ID is read as "id".
            System.out.println("selectSql: id=" + row.get("id") + " name=" + row.get("name"));
        }
        // Gives the one matching row as a map, or null when nothing matches.
        Map row = db.selectSqlMap(data("select ID, NAME from CUSTOMER where NAME = ?", "String", "Han Meimei"));
        System.out.println("selectSqlMap: " + row);

        Authentication auth = new Authentication();
        auth.RegKey("device-0001", "13800000000", "V000001");
        // Reads the code RegKey queued for the phone; checkKey then expects true with it and false
        // with any other code.
        String code = (String) db.selectSqlMap(
                data("select MSG from TBL_MSG where PHONE = ?", "String", "13800000000")).get("msg");
        System.out.println("code queued for 13800000000: " + code);
        System.out.println("checkKey with it: " + auth.checkKey("device-0001", code, "V000001"));
        System.out.println("checkKey with another code: " + auth.checkKey("device-0001", "abcd", "V000001"));
        System.out.println("checkKey_byStatus with it: " + auth.checkKey_byStatus("device-0001", code, "V000001"));
        System.out.println("getFromBASE64(\"aGVsbG8gd29ybGQ=\"): " + Authentication.getFromBASE64("aGVsbG8gd29ybGQ="));
    }

}
