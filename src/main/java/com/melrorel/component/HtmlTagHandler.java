package com.melrorel.component;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.TagHandler for the list tags Html.fromHtml leaves out: every &lt;li&gt; starts a new line
 * with a bullet, and a closed &lt;ul&gt;/&lt;ol&gt; ends its line.
 */
public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                output.append("\u2022 ");
            }
        } else if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (!opening && output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append("\n");
            }
        }
    }
}
