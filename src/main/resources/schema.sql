-- Tables and procedure that com.zenledor.base.authentication uses, in the H2 (Oracle mode)
-- form that stands in for the Oracle server; run at every connect, so each statement is idempotent.

-- A key's SHA1(key + code) and the time it is valid in.
CREATE TABLE IF NOT EXISTS TBL_AUTHENTICATION(
    KEY VARCHAR2(200),
    PASS VARCHAR2(200),
    STARTDATE TIMESTAMP,
    ENDDATE TIMESTAMP
);

-- Messages queued for the SMS gateway, which reads them from here (not part of this library).
CREATE TABLE IF NOT EXISTS TBL_MSG(
    PHONE VARCHAR2(50),
    MSG VARCHAR2(500)
);

-- proc_ins_msg(phone, msg) queues a message for the phone.
CREATE ALIAS IF NOT EXISTS PROC_INS_MSG AS $$
void insMsg(java.sql.Connection conn, String phone, String msg) throws java.sql.SQLException {
    java.sql.PreparedStatement ps = conn.prepareStatement("insert into TBL_MSG(PHONE, MSG) values(?, ?)");
    ps.setString(1, phone);
    ps.setString(2, msg);
    ps.executeUpdate();
    ps.close();
}
$$;
