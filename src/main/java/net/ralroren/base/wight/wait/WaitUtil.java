/*
 * Static shortcuts that show or dismiss the single shared ProgressDialog.
 */
package net.ralroren.base.wight.wait;

public class WaitUtil {
	
	public static void showWaitDialog(){
		ProgressDialog.myShow();
	}
	
	public static void showWaitDialog(String msg) {
		ProgressDialog.show(msg);
	}
	
	public static void dismissDlg() {
		ProgressDialog.hidden();
	}

}
