/*
 * Process-wide singleton that starts and binds FlyingBallService and forwards show, pause, resume
 * and release requests to it. bind must come first, because every other call does nothing until
 * the connection callback sets service. unbind releases the ball, unbinds and stops the service,
 * and drops the singleton so that the next getInstance builds a new manager.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ld.sdk.LdSdkManager;

/**
 * 小球管理类
 *
 */
public class FlyingBallManager {

    private static FlyingBallManager instance = null;

    /**
     * Set by FlyingBallConnection when binding completes and cleared on disconnect; null means the
     * service cannot be used yet.
     */
    FlyingBallService service = null;
    /**
     * The last activity passed to bind; it supplies the context for attaching the ball and for
     * stopping the service.
     */
    Activity activity = null;

    private ServiceConnection connection = null;
    private Intent serviceIntent = null;

    private FlyingBallManager()
    {
        connection = new FlyingBallConnection(this);
    }

    public static FlyingBallManager getInstance() {
        if (instance == null) {
            synchronized (FlyingBallManager.class) {
                instance = new FlyingBallManager();
            }
        }

        return instance;
    }

    /**
     * 小球状态
     * @return true 允许显示小球，false 隐藏小球
     */
	private boolean canShowBall()
	{
		// Returns true when there is no service or when the service reports the ball as enabled;
		// only an existing service that reports it disabled gives false.
		if(service == null || service.isBallEnabled()) //容错，服务不可用时允许显示小球
		{
			return true;
		}
		return false;
	}

    /**
     * 解绑、移除小球
     */
    public void unbind() {
        // Does nothing until binding has completed. Unbinding goes through the application context
        // because bind registered the connection there.
        if (service != null) {
            service.releaseBall();
            activity.getApplicationContext().unbindService(connection);
            activity.stopService(serviceIntent);
            instance = null;
        }
    }

    /**
     * 暂停小球
     */
    public void pauseBall()
    {
    	if(service != null)
    	{
    		service.pauseBall();
    	}
    }

    /**
     * 显示并恢复小球
     * @param context 不可为空，需正确传递调用方法的activity
     */
    public void showBall(Context context){

    	if(service !=null && canShowBall())
    	{
	    	// Shows the ball only for a live activity whose package name differs from that fixed
	    	// value. After that, when LdSdkManager.hasNoRealName reports true, the ball is updated
	    	// with both flags false.
	    	if(activity !=null && !activity.isFinishing() && !activity.getPackageName().equals("com.android.flysilkworm")){
	    		service.showBall(context);
	    		updateState(true,true);
	    		resumeBall();
	    		if(LdSdkManager.getInstance().hasNoRealName())
				{
	    			if(service !=null)
		    		{
		    			service.updateBall(false,false);
		    		}
				}
	    	}
    	}
    }

    /**
     * 当前不做任何处理
     */
    public void updateState(boolean isGame, boolean forceShow){
    }

    /**
     * 恢复小球
     */
    public void resumeBall()
    {
    	if(service != null)
    	{
    		service.resumeBall();
    	}
    }

    /**
     * 启动并绑定小球服务
     */
    public void bind(Activity activity) {
        // The activity is replaced on every call, even when the service is already bound, so later
        // showBall checks use the newest one.
        this.activity = activity;

        if (service == null) {
            synchronized (FlyingBallManager.class) {
                try {
                    // startService keeps the service running apart from the binding, and binding
                    // through the application context means the connection is not tied to this
                    // activity's lifecycle. Any failure is only printed.
                    serviceIntent = new Intent(this.activity, FlyingBallService.class);
                    this.activity.startService(serviceIntent);

                    this.activity.getApplicationContext().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
