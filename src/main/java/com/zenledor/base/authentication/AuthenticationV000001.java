/*
 * Implements a one-time-code check. Registering a key makes a short random code, stores the SHA1
 * hash of the key plus the code in TBL_AUTHENTICATION with a one-month validity window, and passes
 * the phone and the plain code to a stored procedure. Checking recomputes the hash from the key
 * and the code the user supplies, then compares it with the stored hash. Every database step
 * builds a DataBean with positional String arguments and runs it through a new DatabaseMgr.
 */
package com.zenledor.base.authentication;

import cn.com.zenledor.base.db.ArgumentBean;
import cn.com.zenledor.base.db.DataBean;
import cn.com.zenledor.base.db.DatabaseMgr;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthenticationV000001 implements IAuthentication {
    
	/**
	 * Sets the length of the generated code. It is not final, so changing it affects every later
	 * registration.
	 */
	protected static int RANDOM_LEN = 4;
	protected final static String ALLCHAR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    protected final static String LETTERCHAR = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    protected final static String NUMBERCHAR = "0123456789";
	public AuthenticationV000001() {
	}
	
	public void RegKey(String ins_key,String ins_phone) throws Exception{
		String ls_encode = "";
		String ls_random = "";
	    if(ins_key==null || "".equals(ins_key))
	    	throw new Exception("key 值无效");
	    
	    ls_random = getRandom();
	    // Only this hash goes into the table, so checks must rebuild it from the same
	    // key-plus-code concatenation in the same order.
	    ls_encode = EncoderHandler.encode("SHA1", ins_key+ls_random);
	    //删除以前
	    delKey(ins_key);
	    //加入
	    insKey(ins_key,ls_encode);
	    //发送短信
	    sendMsg(ins_phone,ls_random);
		
	}
	
	public boolean checkKey(String ins_key,String ins_random ) throws Exception{
		boolean lb_return = false;
		String ls_encode = "";
		String ls_db_encode = "";
	    if(ins_key==null || "".equals(ins_key))
	    	throw new Exception("key 值无效");
	    if(ins_random==null || "".equals(ins_random))
	    	throw new Exception("random 值无效");
	    ls_db_encode = getPass(ins_key);
	    ls_encode = EncoderHandler.encode("SHA1", ins_key+ins_random);			    
	   // A null stored value gives false, and getPass only looks at rows whose validity window
	   // contains the current time.
	   if(ls_encode!=null && ls_db_encode!=null && ls_encode.equals(ls_db_encode)) lb_return=true;		    
		return lb_return;
	}
	
	public int checkKey_byStatus(String ins_key,String ins_random ) throws Exception{
		int li_return = 0;
		String ls_encode = "";
		String ls_db_encode = "";
	    if(ins_key==null || "".equals(ins_key))
	    	throw new Exception("key 值无效");
	    if(ins_random==null || "".equals(ins_random))
	    	throw new Exception("random 值无效");
	    ls_db_encode = getPass(ins_key);
	    //正常
	    ls_encode = EncoderHandler.encode("SHA1", ins_key+ins_random);			    
	   // A return of 0 means the hash matches a row inside its date window.
	   if(ls_encode!=null && ls_db_encode!=null && ls_encode.equals(ls_db_encode)) {
		   li_return=0;
	   }
	   else{
		   // Repeats the lookup without the date bounds. A match here means the code was right but
		   // the row is outside its window, giving -1; anything else gives -2.
		   ls_db_encode = getPass_bykey(ins_key);
		   //超期
		   if(ls_encode!=null && ls_db_encode!=null && ls_encode.equals(ls_db_encode)) 
			   li_return=-1;
		   else 
			   li_return=-2;
	   }
		return li_return;
	}
	
	protected static String getRandom()throws Exception {
		StringBuffer sb = new StringBuffer();
        SecureRandom random = new SecureRandom();
        for(int i=0; i <RANDOM_LEN; i++){
         // random.nextInt(10) picks indices 0 to 9 of ALLCHAR, which are the digits. With
         // RANDOM_LEN 4 the result is a four-digit string such as 0371.
         sb.append(ALLCHAR.charAt(random.nextInt(NUMBERCHAR.length()))); 
        } 
        return sb.toString();
    }
	protected void insKey(String ins_key,String ins_pass)throws Exception {
		
		DataBean data = new DataBean();
		// Validity runs from the insert time until one calendar month later, and the database
		// computes both ends with sysdate and Add_months.
		data.setSql("insert into TBL_AUTHENTICATION(KEY,PASS,STARTDATE,ENDDATE) values(?,?,sysdate,Add_months(sysdate,1))");
		data.setName("data");
		DatabaseMgr db = new DatabaseMgr();
		
		List argulist = new ArrayList();
		
		ArgumentBean argudata = new ArgumentBean();
		argudata.setType("String");
		argudata.setValue(ins_key);
		argulist.add(argudata);
		
		argudata = new ArgumentBean();
		argudata.setType("String");
		argudata.setValue(ins_pass);
		argulist.add(argudata);
		
		data.setArgument(argulist);
		db.insSql(data);
	
	}
	
	/**
	 * Deletes every row for the key, so RegKey's following insert replaces any earlier
	 * registration instead of adding beside it.
	 */
	protected void delKey(String ins_key)throws Exception {
		
		DataBean data = new DataBean();
		data.setSql("delete from  TBL_AUTHENTICATION where key = ?");
		data.setName("data");
		DatabaseMgr db = new DatabaseMgr();
		
		List argulist = new ArrayList();
		
		ArgumentBean argudata = new ArgumentBean();
		argudata.setType("String");
		argudata.setValue(ins_key);
		argulist.add(argudata);
		
		data.setArgument(argulist);
		db.insSql(data);
	
	}
	protected String getPass(String ins_key)throws Exception {
		
		String ls_pass = "";
		DataBean data = new DataBean();
		data.setSql("select pass from  TBL_AUTHENTICATION where key = ? and sysdate<=enddate and sysdate>=startdate");
		data.setName("data");
		DatabaseMgr db = new DatabaseMgr();
		
		List argulist = new ArrayList();
		
		ArgumentBean argudata = new ArgumentBean();
		argudata.setType("String");
		argudata.setValue(ins_key);
		argulist.add(argudata);
		
		data.setArgument(argulist);
		// The row is read by the lower-case key pass. A null map means no row and becomes an empty
		// string.
		Map d = db.selectSqlMap(data);
		if(d == null) return "";
		ls_pass = (String) d.get("pass");
		return ls_pass;
	
	}
	/**
	 * Runs the same query as getPass without the date bounds. In this class only checkKey_byStatus
	 * calls it, to tell an out-of-window code from a wrong one.
	 */
	protected String getPass_bykey(String ins_key)throws Exception {
		
		String ls_pass = "";
		DataBean data = new DataBean();
		data.setSql("select pass from  TBL_AUTHENTICATION where key = ? ");
		data.setName("data");
		DatabaseMgr db = new DatabaseMgr();
		
		List argulist = new ArrayList();
		
		ArgumentBean argudata = new ArgumentBean();
		argudata.setType("String");
		argudata.setValue(ins_key);
		argulist.add(argudata);
		
		data.setArgument(argulist);
		Map d = db.selectSqlMap(data);
		if(d == null) return "";
		ls_pass = (String) d.get("pass");
		return ls_pass;
	
	}

	protected void sendMsg(String ins_phone,String ins_random)throws Exception {
	
		DataBean data = new DataBean();
		// The phone comes first and the plain code second, and this order must match the
		// parameters of proc_ins_msg.
		data.setSql("{call proc_ins_msg(?,?)}");
		data.setName("data");
		DatabaseMgr db = new DatabaseMgr();
		
		List argulist = new ArrayList();
		
		ArgumentBean argudata = new ArgumentBean();
		argudata.setType("String");
		argudata.setValue(ins_phone);
		argulist.add(argudata);
		
		argudata = new ArgumentBean();
		argudata.setType("String");
		argudata.setValue(ins_random);
		argulist.add(argudata);
		
		
		data.setArgument(argulist);
		db.excProc(data);
	
	}


}
