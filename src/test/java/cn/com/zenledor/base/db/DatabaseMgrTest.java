/*
 * Checks DatabaseMgr call by call, building statements with Example.data, with each test on a
 * fresh DatabaseMgr and its own table names. pExc and pSel are plain Java methods that H2's create
 * alias turns into the procedures P_EXC and P_SEL. Each returns a one-row result whose columns
 * follow the procedure's argument order, with cursor columns holding open result sets. The
 * assertions fix the shapes DatabaseMgr gives back: DynaBeans keyed by lower-case column names
 * with values as text, null instead of an empty result, and row counts from the write calls.
 */
package cn.com.zenledor.base.db;

import static cn.com.zenledor.base.Example.data;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.DynaBean;
import org.h2.tools.SimpleResultSet;
import org.junit.Test;

/**
 * The jobs of DatabaseMgr on the H2 (Oracle mode) replacement of the Oracle server.
 */
public class DatabaseMgrTest
{

    @Test
    public void selectSqlGivesRowsOrNull() throws Exception
    {
        DatabaseMgr db = new DatabaseMgr();
        List rows = db.selectSql("select 'a' as NAME, 2 as NUM from dual");
        assertEquals(1, rows.size());
        assertEquals("a", ((DynaBean) rows.get(0)).get("name"));
        // The number 2 comes back as the text "2", not as a number.
        assertEquals("2", ((DynaBean) rows.get(0)).get("num"));
        // No rows gives null rather than an empty list.
        assertNull(db.selectSql("select 1 from dual where 1 = 0"));
    }

    @Test
    public void selectSqlBindsArgumentsAndFormatsDates() throws Exception
    {
        DatabaseMgr db = new DatabaseMgr();
        db.updSql("create table T_SELECT(NAME varchar2(20), NUM number(5))");
        db.insSql("insert into T_SELECT values('a', 1)");
        db.insSql("insert into T_SELECT values('a', 2)");
        db.insSql("insert into T_SELECT values('b', 2)");
        // Arguments bind in placeholder order; of the three rows only ('a', 2) matches both.
        List rows = db.selectSql(data("select NAME, NUM, DATE '2020-01-02' as DAY from T_SELECT where NAME = ? and NUM = ?",
                "String", "a", "Int", "2"));
        assertEquals(1, rows.size());
        DynaBean row = (DynaBean) rows.get(0);
        assertEquals("a", row.get("name"));
        assertEquals("2", row.get("num"));
        // Dates come back as yyyy-MM-dd HH:mm:ss text, so DATE '2020-01-02' reads as midnight of
        // that day.
        assertEquals("2020-01-02 00:00:00", row.get("day"));
    }

    @Test
    public void insUpdDelGiveRowCounts() throws Exception
    {
        DatabaseMgr db = new DatabaseMgr();
        db.updSql("create table T_EXE(ID number(5), NAME varchar2(20), CONTENT blob)");
        assertEquals(1, db.insSql(data("insert into T_EXE(ID, NAME) values(?, ?)", "Int", "1", "String", "a")));
        assertEquals(1, db.insSql("insert into T_EXE(ID, NAME) values(2, 'b')"));
        // The count is of rows changed: both rows match, so 2.
        assertEquals(2, db.updSql("update T_EXE set NAME = 'c'"));
        // A byte argument takes its bytes from content, not from value, so content must be set on
        // the bean before updSql runs.
        DataBean withBytes = data("update T_EXE set CONTENT = ? where ID = ?", "byte", null, "Int", "2");
        ((ArgumentBean) withBytes.getArgument().get(0)).setContent(new byte[] {1, 2});
        assertEquals(1, db.updSql(withBytes));
        assertEquals(1, db.delSql(data("delete from T_EXE where ID = ?", "Int", "1")));
        // Only ID 2 is left after the previous delete, so deleting all gives 1.
        assertEquals(1, db.delSql("delete from T_EXE"));
    }

    /** The procedure P_EXC(name, num, msg out, rows cursor, dataset cursor) of the excProc test. */
    public static ResultSet pExc(Connection conn, String name, Integer num, String msg, Object rows, Object dataset)
            throws SQLException
    {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("NAME", Types.VARCHAR, 20, 0);
        rs.addColumn("NUM", Types.INTEGER, 5, 0);
        rs.addColumn("MSG", Types.VARCHAR, 40, 0);
        rs.addColumn("ROWS", -10, 0, 0);
        rs.addColumn("DATASET", -10, 0, 0);
        // H2 first calls the method on a connection whose URL starts with jdbc:columnlist: only to
        // learn the result's columns, so no row is added on that call.
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:"))
            return rs;
        // The out msg is name joined with num, so "n" and 7 give "n7"; rows is ordered by V (x 1,
        // y 2, x 3) and dataset by ZJF then V.
        rs.addRow(name, num, name + num, conn.createStatement().executeQuery("select ZJF, V from T_PROC order by V"),
                conn.createStatement().executeQuery("select ZJF, V from T_PROC order by ZJF, V"));
        return rs;
    }

    @Test
    public void excProcGivesOutAndCursors() throws Exception
    {
        DatabaseMgr db = new DatabaseMgr();
        db.updSql("create table T_PROC(ZJF varchar2(20), V varchar2(20))");
        db.insSql("insert into T_PROC values('x', '1')");
        db.insSql("insert into T_PROC values('y', '2')");
        db.insSql("insert into T_PROC values('x', '3')");
        db.updSql("create alias P_EXC for \"cn.com.zenledor.base.db.DatabaseMgrTest.pExc\"");
        DataBean databean = data("{call P_EXC(?,?,?,?,?)}", "String", "n", "Int", "7", "out", "msg", "cursor", "rows",
                "cursor", "dataset");
        // excProc returns 0 here and fills databean's result, keyed by the argument names msg,
        // rows and dataset.
        assertEquals(0, db.excProc(databean));
        Map result = databean.getResult();
        assertEquals("n7", result.get("msg"));
        List rows = (List) result.get("rows");
        assertEquals(3, rows.size());
        assertEquals("y", ((DynaBean) rows.get(1)).get("zjf"));
        // The dataset cursor comes back as a map from each ZJF value to its rows: x holds V 1 and
        // 3, y holds V 2.
        Map dataset = (Map) result.get("dataset");
        assertEquals(2, ((List) dataset.get("x")).size());
        assertEquals("2", ((DynaBean) ((List) dataset.get("y")).get(0)).get("v"));
    }

    /** The procedure P_SEL(name, num, cur cursor) of the selectProc test. */
    public static ResultSet pSel(Connection conn, String name, Integer num, Object cur) throws SQLException
    {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("NAME", Types.VARCHAR, 20, 0);
        rs.addColumn("NUM", Types.INTEGER, 5, 0);
        rs.addColumn("cur", -10, 0, 0);
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:"))
            return rs;
        // The where ? > 0 clause empties the cursor when num is 0 or less, which the second
        // selectProc call relies on.
        PreparedStatement query = conn.prepareStatement("select ? as NAME, ? as NUM from dual where ? > 0");
        query.setString(1, name);
        query.setInt(2, num);
        query.setInt(3, num);
        rs.addRow(name, num, query.executeQuery());
        return rs;
    }

    @Test
    public void selectProcGivesFirstRowOfEachCursor() throws Exception
    {
        DatabaseMgr db = new DatabaseMgr();
        db.updSql("create alias P_SEL for \"cn.com.zenledor.base.db.DatabaseMgrTest.pSel\"");
        // selectProc maps each cursor name to the first row of that cursor as a DynaBean.
        Map re = db.selectProc(data("{call P_SEL(?,?,?)}", "String", "n", "Int", "5", "cursor", "cur"));
        DynaBean row = (DynaBean) re.get("cur");
        assertEquals("n", row.get("name"));
        assertEquals("5", row.get("num"));
        // num 0 makes the cursor empty, and an empty cursor maps to null.
        assertNull(db.selectProc(data("{call P_SEL(?,?,?)}", "String", "n", "Int", "0", "cursor", "cur")).get("cur"));
    }

    @Test
    public void batchSqlRollsAllBackWhenOneFails() throws Exception
    {
        DatabaseMgr db = new DatabaseMgr();
        db.updSql("create table T_BATCH(ID number(5) primary key)");
        db.batchSql(Arrays.asList(data("insert into T_BATCH values(?)", "Int", "1"),
                data("insert into T_BATCH values(?)", "Int", "2")));
        try
        {
            // 3 is new but 1 repeats the primary key, so this batch throws SQLException.
            db.batchSql(Arrays.asList(data("insert into T_BATCH values(?)", "Int", "3"),
                    data("insert into T_BATCH values(?)", "Int", "1")));
            fail("a duplicate key must fail the batch");
        }
        catch (SQLException e)
        {
        }
        // Still only IDs 1 and 2: the 3 inserted before the failing row was not kept, so the whole
        // batch was undone.
        assertEquals(2, db.selectSql("select ID from T_BATCH").size());
    }

    @Test
    public void selectFileGivesFieldsAndContent() throws Exception
    {
        DatabaseMgr db = new DatabaseMgr();
        db.updSql("create table T_FILE(FILEID varchar2(20), FILENAME varchar2(50), FILESIZE number(10), FILECONTENT blob)");
        db.insSql("insert into T_FILE values('f1', 'a.txt', 5, X'68656c6c6f')");
        // Columns go to the filebean fields of the same name; FILESIZE 5 arrives as "5" and the
        // BLOB as its bytes.
        filebean file = db.selectFile(data("select * from T_FILE where FILEID = ?", "String", "f1"));
        assertEquals("a.txt", file.getFilename());
        assertEquals("5", file.getFilesize());
        assertArrayEquals("hello".getBytes("UTF-8"), file.getFilecontent());
        // A query with no row gives null rather than an empty filebean.
        assertNull(db.selectFile(data("select * from T_FILE where FILEID = ?", "String", "f2")));
    }

    @Test
    public void selectSqlGroupsByKey() throws Exception
    {
        DatabaseMgr db = new DatabaseMgr();
        db.updSql("create table T_GROUP(GRP varchar2(20), V number(5))");
        db.insSql("insert into T_GROUP values('a', 1)");
        db.insSql("insert into T_GROUP values('b', 2)");
        db.insSql("insert into T_GROUP values('a', 3)");
        db.insSql("insert into T_GROUP values(null, 4)");
        // The second argument names the lower-case column to group by; the result maps each of its
        // values to a list of rows in query order.
        Map groups = db.selectSql(data("select GRP, V from T_GROUP where V > ? order by GRP nulls first, V", "Int", "0"), "grp");
        assertEquals(3, groups.size());
        // The row with a null GRP is grouped under the key null.
        assertEquals(1, ((List) groups.get(null)).size());
        List a = (List) groups.get("a");
        assertEquals(2, a.size());
        // Rows of a group keep query order, V 1 then 3, so index 1 holds "3".
        assertEquals("3", ((DynaBean) a.get(1)).get("v"));
        assertEquals(1, ((List) groups.get("b")).size());
    }

    @Test
    public void selectSqlMapGivesOneRow() throws Exception
    {
        DatabaseMgr db = new DatabaseMgr();
        Map row = db.selectSqlMap(data("select ? as NAME, ? as NUM from dual", "String", "a", "Int", "3"));
        assertEquals("a", row.get("name"));
        assertEquals("3", row.get("num"));
        // 1 = 0 matches no row, so the result is null.
        assertNull(db.selectSqlMap(data("select 1 from dual where 1 = ?", "Int", "0")));
    }

}
