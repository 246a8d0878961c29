package cn.com.zenledor.base.db.pub;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Icontrols  {
	/**
	 * @param request
	 * @param response
	 * @param controlObj 控制参数
	 * @throws Exception
	 */
	public void deal(HttpServletRequest request,HttpServletResponse response,Object controlObj) throws Exception;

}
