/*
 * Shows a consent dialog whose body text links its service-agreement and privacy-policy titles to
 * web pages, and reports the user's Yes or No to a host-supplied callback. onCreateView builds the
 * text, attaches clickable and coloured spans at the first place each title appears, and wires
 * both buttons to onClick. Each link opens JsWebSiteActivity with a page URL and a session string
 * built from the stored user's restaurant id.
 */
package cc.fenvelia.yd.ui.fragment.dlg;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseApi;
import cc.fenvelia.yd.utils.UserUtils;

import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.web.JsWebSiteActivity;
import net.ralroren.bus.db.User;

public class SplashDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Each title is used twice: inside the body text and as the search key that finds where its
	 * spans go.
	 */
	public static final String PRI = "《鼎食通隐私政策》";
	public static final String SER = "《鼎食通用户服务协议》";
	private View rootView;
	private PrivacyCallback privacyCallback;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A transparent window background lets the inflated layout's own shape show instead of the
		// default dialog frame.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		rootView = inflater.inflate(R.layout.dialog_splash, container);
		TextView tv_content = rootView.findViewById(R.id.tv_content);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Each title occurs more than once in this text, and the span setup below links only its
		// first occurrence.
		builder.append("尊敬的用户您好，欢迎使用鼎食通APP! \n\n请您在使用我们的产品/服务前，务必仔细阅读 "+SER+" 及 "+PRI+" 。在阅读" + SER + "时请您重点关注以加粗字体标识出的关于鼎食通及您重大的权益规则，该等规则可能涉及相关方的责任免除与限制、法律使用与争议解条款。在阅读" + PRI + "时请您重点关注涉及鼎食通手机、使用、保护您个人信息等加粗的条款。 \n\n请您在使用鼎食通APP之前确认对以上协议的内容及各项服务均已知晓、理解并接受，并同意将其作为确定双方权利义务的依据。");
		// Opens the service agreement page in JsWebSiteActivity, passing the page URL, a share
		// flag and a session query string.
		ClickableSpan serviceClickable = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				MyLog.e("鼎食通用户服务协议");
				Intent intent = new Intent(getActivity(), JsWebSiteActivity.class);
				intent.putExtra("param_wap_url", BaseApi.SERVICE_CLAUSE);
				intent.putExtra("param_wap_is_share", "1");
				User userInfo = UserUtils.getUserInfo();
				// Stays empty when no user is stored or the getter throws, so the link still opens
				// with an empty restaurant id.
				String userRestaurantId = "";
				if (userInfo!=null){
					try {
						userRestaurantId =userInfo.getUserRestaurantId();
					} catch (Exception e) {
					}
				}
				// The string is a query of the form
				// sessionid=...&restaurantid=...&platform=android, with the session part derived
				// from the same restaurant id.
				intent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(userRestaurantId), userRestaurantId));
				startActivity(intent);
			}
		};

		// Same flow as the service link, but with the privacy page URL.
		ClickableSpan privacyClickable = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				MyLog.e("鼎食通隐私政策");
				Intent intent = new Intent(getActivity(), JsWebSiteActivity.class);
				intent.putExtra("param_wap_url",BaseApi.PRIVACY );
				intent.putExtra("param_wap_is_share", "1");
				User userInfo = UserUtils.getUserInfo();
				String userRestaurantId="";
				if (userInfo!=null){
					try {
						userRestaurantId = userInfo.getUserRestaurantId();
					} catch (Exception e) {
					}
				}
				intent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(userRestaurantId), userRestaurantId));
				startActivity(intent);
			}
		};
		// indexOf returns the first match, so for each title the copy right after the opening
		// instruction gets the link and colour, and later mentions stay plain text.
		String text = builder.toString();
		SpannableString ss = new SpannableString(text);
		int ser_start = text.indexOf(SER);
		int ser_end = ser_start + SER.length();
		int pri_start = text.indexOf(PRI);
		int pri_end = pri_start + PRI.length();
		ss.setSpan(serviceClickable, ser_start, ser_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(privacyClickable, pri_start, pri_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_color)), ser_start, ser_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_color)), pri_start, pri_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
		// links would not open.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
		tv_content.setText(ss);
		rootView.findViewById(R.id.tv_yes).setOnClickListener(this);
		rootView.findViewById(R.id.tv_no).setOnClickListener(this);
		return rootView;
	}

	public PrivacyCallback getPrivacyCallback() {
		return privacyCallback;
	}

	public void setPrivacyCallback(PrivacyCallback privacyCallback) {
		this.privacyCallback = privacyCallback;
	}

	/**
	 * The callback is used without a null check, so setPrivacyCallback must be called before
	 * either button can be tapped.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_yes) {
			privacyCallback.onYes();
		} else if (v.getId() == R.id.tv_no) {
			privacyCallback.onNo();
		}
	}

	public interface PrivacyCallback {
		void onYes();

		void onNo();
	}
}
