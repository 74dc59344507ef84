/*
 * Wraps an Android Dialog around a shared base layout that has a title bar, a content area filled
 * by the subclass, and cancel and confirm buttons at the bottom. The constructor inflates the
 * layout and asks overridable hooks for shade, cancelability, animation and content. It then binds
 * the fixed views and ends with dialogInit. Button clicks go through onClick to the
 * OnBottomBtnClick hook and then to an optional ExDialogCallBack. A Handler lets autoTimeClose
 * dismiss the dialog later, and most setters return this so calls can be chained.
 */
package com.common.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libframe.R;

public abstract class BaseDialog implements View.OnClickListener{
	/** 上下文 */
	private Context mContext;
	/** dialog对象 */
	private Dialog mDialog;
    /** dialog自定义布局 */
	private View mDialogView;
	private LayoutInflater mLif;
	private LinearLayout layout_content;
	private RelativeLayout layout_top;
	private LinearLayout layout_bottom;
	private TextView top_tex_title;
	private TextView bottom_btn_cancel;
	private TextView bottom_btn_confirm;
	private LinearLayout llBg;
	/**
	 * When true, the default button hooks dismiss the dialog on a bottom button click. It is false
	 * by default.
	 */
	private boolean mAutoCLickButtonExit=false;

	private Object dialog_Tag;
	private ExDialogCallBack callBack;

	/**
	 * Created with the field initializers, so it posts to the looper of the thread that builds the
	 * dialog. A message only dismisses a dialog that is still showing, so several pending
	 * autoTimeClose messages close it once and the rest do nothing.
	 */
	private Handler handler =new Handler(){
		@Override
		public void handleMessage( Message msg) {
			super.handleMessage( msg );
			if(msg.what==101123&&isShowing()){
				dismiss();
			}
		}
	};

	public interface ExDialogCallBack{
        void OnBottomBtnClick(BaseDialog exDialog, int _btnIndex, View v);
		void OnExitClick(BaseDialog exDialog, View v);
	}
	
	public ExDialogCallBack getCallBack() {
		return callBack;
	}

	public BaseDialog setCallBack(ExDialogCallBack callBack) {
		this.callBack = callBack;
		return this;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}
	
	public Object getDialog_Tag() {
		return dialog_Tag;
	}

	public BaseDialog setDialog_Tag(Object dialog_Tag) {
		this.dialog_Tag = dialog_Tag;
		return this;
	}

	/**
	 * With a null context the constructor stops here and mDialog stays null, so show, dismiss,
	 * isShowing and findViewById do nothing or return false or null. The hooks called below run
	 * before any subclass constructor body, so overrides must not rely on subclass fields set
	 * there.
	 */
	public BaseDialog(Context context) {
		this.mContext = context;
		if (context == null) {
			return;
		}
		mLif = LayoutInflater.from(mContext);
		mDialog = new Dialog(this.mContext, R.style.CustomDialog);
		if (!getDialogShadeState())
            HideDialogShade();
		
		mDialogView = mLif.inflate( R.layout.layout_dialog_base, null, true);
		mDialog.setCancelable(getCancelable());

		Window dialogWindow = mDialog.getWindow();
		if (getDialogAnimationState()) {
			dialogWindow.setWindowAnimations(getWindowAnimations());
		}

		layout_content = mDialogView.findViewById(R.id.dialog_base_content);
		// 扩展区域
		View baseContentView = getContentView(mLif);
		// Because of the cast, a content view that already has layout params must carry
		// LinearLayout.LayoutParams. A view inflated without a parent has none and gets
		// wrap_content params centred horizontally.
		LinearLayout.LayoutParams baseContentLayParms = baseContentView != null ? (LinearLayout.LayoutParams) baseContentView.getLayoutParams() : null;
		if (baseContentView != null) {
			if (baseContentLayParms == null) {
				baseContentLayParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				baseContentLayParms.gravity = Gravity.CENTER_HORIZONTAL;
			}
			layout_content.addView(baseContentView, baseContentLayParms);
		}

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The fixed views are looked up through the dialog, so these lookups must follow
		// setContentView or they return null.
		mDialog.setContentView(mDialogView, params);

		// 固定区域
		top_tex_title = (TextView) findViewById(R.id.dialog_base_title);
		layout_top = (RelativeLayout) findViewById(R.id.dialog_base_top);
		layout_bottom = (LinearLayout) findViewById(R.id.dialog_base_bottom);
		bottom_btn_cancel = (TextView) findViewById(R.id.dialog_base_btn_cancel);
		bottom_btn_confirm = (TextView) findViewById(R.id.dialog_base_btn_confirm);
		llBg=(LinearLayout) findViewById( R.id.llBg );

		bottom_btn_cancel.setOnClickListener(this);
		bottom_btn_confirm.setOnClickListener(this);
		// Runs last, after every fixed view is bound, so subclasses can set the title and buttons
		// here.
		dialogInit();
	}

	/**
	 * 构造结束时调用，子类复写此方法进行相关初始化
	 */
	protected void dialogInit() {

	}

	/**
	 * 获取弹出框默认窗口动画
	 * 
	 * @return
	 */
	protected int getWindowAnimations() {
		return R.style.dialogWindowAnim;
	}


	/**
	 * 获取dialog指定id的view
	 * 
	 * @param id
	 * @return
	 */
	public View findViewById(int id) {
		if (mDialog != null)
			return mDialog.findViewById(id);
		return null;
	}

	/**
	 * Setting the dim amount to zero leaves the screen behind undarkened. The constructor calls
	 * this when getDialogShadeState returns false.
	 */
	public BaseDialog HideDialogShade() {
		if (mDialog != null) {
			mDialog.getWindow().setDimAmount(0);
		}
		return this;
	}

	public boolean getDialogAnimationState() {
		return true;
	}

	public boolean getDialogShadeState() {
		return true;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		int btnIndex = -1;
		// Confirm maps to index 2 and cancel to 1, and any other view is ignored. The subclass
		// hook runs before the callback, so with auto exit on, the dialog is already dismissed
		// when the callback sees the click.
		if(id == R.id.dialog_base_btn_confirm) {
			btnIndex = 2;
		}else if(id == R.id.dialog_base_btn_cancel) {
			btnIndex = 1;
		}
		if(btnIndex != -1) {
			OnBottomBtnClick(btnIndex, v);
			if(callBack != null) {
				callBack.OnBottomBtnClick(this, btnIndex, v);
			}
		}
		
	}
	
	protected void OnExitClick(View v) {
		if(mAutoCLickButtonExit){dismiss();}
	}

	protected void OnBottomBtnClick(int _btnIndex, View v) {
		if(mAutoCLickButtonExit){dismiss();}
	}

	public BaseDialog setCancleBtnVisibity(boolean visibility){
		bottom_btn_cancel.setVisibility(visibility?View.VISIBLE:View.GONE);
		return this;
	}
	public BaseDialog setTopTitleVisibility(boolean visibility){
		top_tex_title.setVisibility(visibility?View.VISIBLE:View.GONE);
		return this;
	}

	public BaseDialog setTopVisibility(boolean visibility){
		layout_top.setVisibility(visibility?View.VISIBLE:View.GONE);
		return this;
	}

	public BaseDialog setBottomVisibility(boolean visibility){
		layout_bottom.setVisibility(visibility?View.VISIBLE:View.GONE);
		return this;
	}

	public BaseDialog setTitle(String title){
		top_tex_title.setText(title);
		return this;
	}

	public String getTitle(){
		return  top_tex_title.getText().toString();
	}

	public BaseDialog setLeftBtnStr(String leftBtnStr){
		bottom_btn_cancel.setText(leftBtnStr);
		return this;
	}

	public BaseDialog setLeftBtnStrColor(int leftBtnColor){
		bottom_btn_cancel.setTextColor(leftBtnColor);
		return this;
	}

	public BaseDialog setRightBtnStr(String rightBtnStr){
		bottom_btn_confirm.setText(rightBtnStr);
		return this;
	}

	public BaseDialog setRightBtnStrColor(int rightBtnColor){
		bottom_btn_confirm.setTextColor(rightBtnColor);
		return this;
	}

	/**
	 * 扩展区域，继承BaseDialog后必须实现该方法，布局包含在LinearLayout里面，灵活性高
	 * 
	 * @param lif
	 * @return
	 */
	protected abstract View getContentView(LayoutInflater lif);

	public void show() {
		if(mDialog != null) {
			mDialog.show();
		}
	}
	
	public boolean isShowing() {
		if(mDialog != null) {
			return mDialog.isShowing();
		}
		return false;
	}

	public void dismiss() {
		if(mDialog != null) {
			mDialog.dismiss();
		}
	}
	

	/**
	 * Makes the root view transparent and passes the value to setBackgroundResource, so it expects
	 * a resource id, unlike setOverallBg, which takes a color value.
	 */
	public void setBgColor(int color) {
		mDialogView.setBackgroundResource(android.R.color.transparent);
		layout_content.setBackgroundResource(color);
	}
	
	/**
	 * dialog是否可被取消
	 * @return
	 */
	protected boolean getCancelable(){
		return false;
	}
	
	/**
	 * 外部手动设置dialog是否可被取消
	 * @param cancel
	 * @return
	 */
	public BaseDialog setExternalCancel(boolean cancel){
		// Overrides the value that getCancelable supplied during construction.
		if(mDialog != null){
			mDialog.setCancelable(cancel);
		}
		return this;
	}

	public boolean isAutoCLickButtonExit() {
		return mAutoCLickButtonExit;
	}

	/**
	 * 设置背景颜色
	 * @param color
	 */
	public void setOverallBg(int color) {
		llBg.setBackgroundColor( color );
	}

	/**
	 * 点击了按钮后自动退出Dialog
	 * @param mAutoCLickButtonExit
	 */
	public BaseDialog setAutoCLickButtonExit(boolean mAutoCLickButtonExit) {
		this.mAutoCLickButtonExit = mAutoCLickButtonExit;
		return this;
	}

	/**
	 * 延迟时间关闭
	 * 毫秒
	 * */
	public BaseDialog autoTimeClose(int timeMillis){
		// Queues the same message code that handler checks, so autoTimeClose(3000) dismisses about
		// three seconds later if the dialog is still showing.
		handler.sendEmptyMessageDelayed( 101123,timeMillis );
		return this;
	}

	public BaseDialog defalutColor(){
		setLeftBtnStrColor( Color.parseColor( "#333333" ) );
		setRightBtnStrColor( Color.parseColor( "#2E93EE" ) );
		return this;
	}

}
