/*
 * Holds shared string constants that name database operation kinds, argument types and control
 * settings, plus the three-digit status and operation codes for work sheets. Nothing here is
 * computed. Callers compare these strings with stored or configured values, so changing a value
 * changes what matches.
 */
package cn.com.zenledor.base.db.pub;

public class Common {
	/**
	 * 对DB的６种操作
	 */
	public static final String DB_SELECT = "select";
	public static final String DB_SELECTMAP = "selectmap";
	public static final String DB_UPDATE = "update";
	public static final String DB_DELETE = "delete";
	public static final String DB_BATCH = "batch";
	public static final String DB_PROC = "proc";
	
	/**
	 * 参数的４种类型
	 */
	public static final String TYPE_OUT = "out";
	/**
	 * Equals the literal "String" that the authentication code passes to ArgumentBean.setType, so
	 * the two must stay identical.
	 */
	public static final String TYPE_STRING = "String";
	public static final String TYPE_INT = "Int";
	public static final String TYPE_CURSOR = "cursor";
	public static final String TYPE_BYTE = "byte";
	
	/**
	 * 控制仓储
	 */
	public static final String CONTROL_CONTROLCLASS = "controlclass";
	public static final String CONTROL_DELETEGATECLASS = "deletegateclass";
	public static final String CONTROL_RETURN = "return";
	public static final String CONTROL_VIEWCLASS = "viewclass";
	public static final String CONTROL_REFARGU = "refargu";
	public static final String CONTROL_MEM = "mem";
	
	/**
	 * 工单状态
	 */
	//001-已发送 002-审核通过  003-已挂起 004-未挂起 005-已驳回
	public static final String SHEETSTATUS_SEND = "001";
	/**
	 * The sheet status codes reuse the values 001 to 005 that the sheet operation codes below also
	 * use, so a code only has meaning together with the field it came from.
	 */
	public static final String SHEETSTATUS_FINISH = "002";
	public static final String SHEETSTATUS_SUSPEND = "003";
	public static final String SHEETSTATUS_UNSUSPEND = "004";
	public static final String SHEETSTATUS_FORCE = "005";
	
	/**
	 * 工单处理状态
	 */
	//001-待受理 002-处理中
	public static final String SHEETDEALSTATUS_VIEW="002";
	public static final String SHEETDEALSTATUS_WAITACCEPT="001";
	public static final String SHEETDEALSTATUS_FINISH="003";
	
	/**
	 * 工单操作
	 */
//	发送 完成 受理   驳回 超期限
	public static final String SHEETDEALOPER_SEND="001";
	public static final String SHEETDEALOPER_FINISH="002";
	public static final String SHEETDEALOPER_ALLOW="003";
	public static final String SHEETDEALOPER_DISALLOW="004";
	public static final String SHEETDEALOPER_FORCE="005";
	
	
	
	/**
	 * 工单连带流程状态
	 */
	public static final String SHEETSUSPEND="001";
	public static final String SHEETUNSUSPEND="002";

	
	
	
}
