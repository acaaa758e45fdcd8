package com.garnorio.ccpay.msglog;

import android.content.Context;
import android.database.DatabaseUtils;

import com.garnorio.ccpay.user.vo.MsgVo;

import java.util.List;

public class MsgLogStore extends MsgDatabase {

	public MsgLogStore(Context context) {
		super(context);
	}

	public void save(MsgVo msgItem) {
		insert(msgItem);
	}

	public boolean exists(String msgId) {
		// quote the id as an SQL string literal; a null id matches nothing
		String value = msgId == null ? "null" : DatabaseUtils.sqlEscapeString(msgId);
		List<MsgVo> list = query("select msgId from " + this.tableName + " where msgId = " + value,null,null);
		// A null or empty result counts as not logged.
		if(list!=null&&list.size()>0){
			return true;
		}else{
			return false;
		}
	}

}
