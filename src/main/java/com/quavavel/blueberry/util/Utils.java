/*
 * Sets a fixed HTML agreement sentence on a TextView, then swaps each link that the HTML parser
 * created for a custom clickable span. The custom span opens the app's web screen with the link's
 * URL and draws white text with no underline. Link ranges are read from the parsed text before its
 * spans are cleared, then re-attached one by one.
 */
package com.quavavel.blueberry.util;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.activity.WebActivity;

public class Utils {

	//手动设置span替换URLSpan
	public static void textHtmlClick(Context context, TextView textView) {
		textView.setText(Html.fromHtml("登录即代表同意<a style=\"text-decoration:none\" href=\"http://www.agreement-site.example/agreement/together.html\">《用户协议》</a>"
		));
		//使产生链接可以点击
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = textView.getText();
		// Html.fromHtml normally yields a Spanned text here; if the TextView returns plain text,
		// the links stay as parsed and nothing is replaced.
		if(text instanceof Spannable){
			int end = text.length();
			Spannable sp = (Spannable)text;
			URLSpan[] urlspans = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Both the links and the clearing come from separate objects (sp and style), so the
			// original ranges can still be read after clearing. Without the clear, each link range
			// would hold both span types, and a tap would run both click handlers.
			style.clearSpans();//should clear old spans
			for(URLSpan urlSpan : urlspans){
				MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL(),context);
				// The start and end come from the original span, so the custom span covers exactly
				// the same characters, here the bracketed agreement title.
				style.setSpan(myURLSpan,sp.getSpanStart(urlSpan),sp.getSpanEnd(urlSpan),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			textView.setText(style);
		}
	}

	private static class MyURLSpan extends ClickableSpan {

		private String mUrl;
		private Context mContext;

		MyURLSpan(String url,Context context) {
			super();
			mContext = context;
			mUrl = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(mContext.getResources().getColor(R.color.white));
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(mContext, WebActivity.class);
			// The target screen reads the address from the "url" extra.
			intent.putExtra("url", mUrl);
			mContext.startActivity(intent);
		}
	}
}
