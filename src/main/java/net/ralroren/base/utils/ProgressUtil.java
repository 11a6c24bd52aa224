/*
 * Static front for one shared ProgressHandler that shows and hides a progress dialog. The handler
 * is created on the first call from the application's mActivity and reused afterwards, so later
 * dialogs are tied to that same activity. Each show call first asks the handler to dismiss, then
 * to show.
 */
package net.ralroren.base.utils;

import net.ralroren.base.app.BaseApplication;

public class ProgressUtil
{
    private static volatile ProgressHandler progressHandler = null;
    private static volatile ProgressUtil progressUtil = null;

    private ProgressUtil()
    {

    }

    private static ProgressUtil instance()
    {
        if (progressHandler == null) progressHandler = new ProgressHandler(BaseApplication.getApplication().mActivity, true);
        if (progressUtil == null)
        {
            synchronized (ProgressUtil.class)
            {
                if (progressUtil == null)
                {
                    progressUtil = new ProgressUtil();
                }
            }
        }
        return progressUtil;
    }

    public static void showWaitDialog()
    {
        instance();
        // Dismissing first means a repeated show call replaces the previous dialog request instead
        // of leaving it up.
        ProgressUtil.progressHandler.disMissProgressDialog();
        ProgressUtil.progressHandler.showProgressDialog();
    }

    public static void showWaitDialog(String message)
    {
        instance();
        ProgressUtil.progressHandler.disMissProgressDialog();
        ProgressUtil.progressHandler.showProgressDialog(message);
    }

    public static void dismissDlg()
    {
        instance();
        ProgressUtil.progressHandler.disMissProgressDialog();
    }
}
