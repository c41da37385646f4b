/*
 * Base fragment that requires its host activity to implement ActivityCallback. onAttach casts the
 * activity and keeps it as both callback and context. onCreateView calls init with
 * getInstanceParam(this), then reuses mRootView if one is set, otherwise it inflates layoutId.
 * Click helpers attach no-double-click wrappers that route to onClick, which by default passes the
 * view to handle with a null parameter. Touch helpers register the fragment itself, whose onTouch
 * returns false. Subclasses must set layoutId, or supply a view through setRootView, before
 * onCreateView.
 */
package com.selrozo.syslib.action;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selrozo.syslib.listener.NoDoubleClickListener;
import com.selrozo.syslib.listener.NoDoubleItemClickListener;

import java.io.Serializable;

/**需要布局的分割类 一起对象封装*/
public abstract class SysFragment extends Fragment implements View.OnTouchListener{
	/** 布局Id */
	protected int layoutId=0;
	/**
	 * Called on every onCreateView, before the root view is returned, with the result of the
	 * callback's getInstanceParam(this).
	 */
	protected abstract void init(Object data);
	protected View mRootView;
	/**
	 * Set in onAttach to the host activity; setTouchableItems(int...) uses it to find views.
	 */
	protected Activity mContext;

	/** 防重复点击监听，转发到onClick */
	public NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onClickInternal(View v) {
			SysFragment.this.onClick(v);
		}
	};

	/** 防重复点击的条目监听，转发到onItemClick */
	public NoDoubleItemClickListener mNoDoubleItemClickListener = new NoDoubleItemClickListener() {
		@Override
		public void onItemClickInternal(AdapterView<?> parent, View view, int position, long id) {
			SysFragment.this.onItemClick(parent, view, position, id);
		}
	};
	
	public void setRootView(View mRootView) {
		this.mRootView = mRootView;
	}
	
	@Override
	public void onAttach(Activity context) {
    	super.onAttach(context);
		// A failed cast leaves mContext unassigned, and the rethrown exception names the activity.
		try {
			//上下文获取
			mCallback = (ActivityCallback) context;
			mContext = context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()+ " must implement onAttach");
		}
    }

    /** 创建ActivityCallback实现 */
	protected ActivityCallback mCallback;
	
    
    //变量全拿到,返回View
	/** 先用回调参数初始化，然后返回已缓存的根布局，没有则根据layoutId加载 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init runs even when mRootView is reused, so it runs again each time the view is
		// recreated. It needs mCallback, so onAttach must come first.
		init(mCallback.getInstanceParam(this));
		// A cached view, or one supplied through setRootView, is returned unchanged.
		if(mRootView!=null)
			return mRootView;
		
		mRootView=inflater.inflate(layoutId, container, false);
		return mRootView;
	}
	// 监听点击事件

	/** 设置点击监听 */
	protected void setClickableItems(View... view) {
		// Null or empty arrays are ignored, and null entries are skipped below.
		if (view == null || view.length < 1){
			return;
		}
		
		for (final View item : view) {
			if (item == null){
				continue;
			}
			// Each view gets its own listener instance rather than sharing mNoDoubleClickListener.
			item.setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onClickInternal(View v) {
					SysFragment.this.onClick(v);
				}
			});
		}

	}
	/** 批量传参设置监听,根据id查找组件 */
	protected void setClickableItems(int... residGroup) {

		if (residGroup == null || residGroup.length < 1){
			return;
		}

		for (int resid : residGroup) {
			// Id 0 is skipped. Other ids are looked up in mRootView, so this must run after
			// onCreateView; an id that isn't found there gives a null view.
			if (resid == 0){
				continue;
			}
			mRootView.findViewById(resid).setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onClickInternal(View v) {
					SysFragment.this.onClick(v);
				}
			});
		}

	}

	/** 设置触摸 */
	protected void setTouchableItems(View... view) {
		if (view == null || view.length < 1){
			return;
		}

		for(View v:view){
			if (v == null){
				continue;
			}
			v.setOnTouchListener(this);
		}
	}

	/** 批量传参设置触摸 */
	protected void setTouchableItems(int... residGroup) {

		if (residGroup == null || residGroup.length < 1){
			return;
		}

		for (int resid : residGroup) {
			if (resid == 0){
				continue;
			}
			// Unlike the click variant, ids here are looked up in the host activity, not in
			// mRootView.
			mContext.findViewById(resid).setOnTouchListener(this);
		}
	}

	/**
	 * 一般情况下要继承onclick,即当前的mcallback.handle(v,null)
	 */
	public void onClick(final View v) {

		// A subclass that overrides onClick replaces this forwarding to handle.
		mCallback.handle(v,null);
	}

	@SuppressWarnings("unchecked")
	public final <E extends View> E findViewById(int id) {
		try {
			// The generic cast is unchecked, so a wrong type surfaces as a ClassCastException
			// where the caller assigns the result; the catch rethrows it unchanged.
			return (E) mRootView.findViewById(id);
		} catch (ClassCastException ex) {
			throw ex;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/** 触摸事件 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch event unconsumed.
		return false;
	}

	/**
	 * Serializable holder of a layout id; nothing in this class copies it into the fragment's
	 * layoutId.
	 */
	public static class SysFragmentParam implements Serializable {
			private int layoutId;
	
			public int getLayoutId() {
				return layoutId;
			}


		public SysFragmentParam(int layoutId) {
			this.layoutId=layoutId;
		}
	
		public void setLayoutId(int layoutId) {
			this.layoutId = layoutId;
		}
		
			public SysFragmentParam() {
	
			}
			 
		
	}

}
