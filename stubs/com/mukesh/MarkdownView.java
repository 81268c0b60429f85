// Stand-in for com.mukesh.MarkdownView: renders markdown (CommonMark) into itself as styled text
// with clickable links.
package com.mukesh;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * This stub is a TextView that renders through CommonMark; the library's MarkdownView is a
 * WebView.
 */
public class MarkdownView extends TextView {
    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setMarkDownText(String markdown) {
        String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown));
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
    }
}
