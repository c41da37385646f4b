package com.selrozo.syslib.action;

import android.content.Intent;
import android.view.View;

/**
 * SysFragment casts its host activity to this type in onAttach.
 */
public interface ActivityCallback{
	/**
	 * 解析意图中传递的参数
	 * 
	 * @param intent 用于存储意图中传递的参数
	 */
	void resloveIntent(Intent intent);
	/** 初始化数据 */
	void initData();
	/**
	 * 获取实例参数
	 */
	Object getInstanceParam(Object data);
	/**
	 * 组件执行事件
	 */
	void handle(View view, Object param);

}
