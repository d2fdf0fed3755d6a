/*
 * Renders one tweet in a StatusPanel inside a visible frame, then checks the HTML body's plain
 * text and link href, and clicks the link to see StatusPanel.lastLinkClick set.
 */
package com.calrolor.core.ui;

import static com.calrolor.core.Harness.*;
import static org.junit.Assert.*;

import com.calrolor.core.model.TweetTest;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.Test;

public class StatusPanelTest
{
    // J5, J13: the body shows the text escaped, with double spaces kept and the URL as a link;
    // clicking the link hands it to HyperlinkOpener.
    @Test
    public void bodyShowsTextAndOpensLinks() throws Exception
    {
        StatusPanel panel = new StatusPanel(null);
        JFrame frame = new JFrame();
        onEdt(() ->
        {
            panel.showStatus(TweetTest.tweet("see http://example.com/a?b=1&c=2 now: a & b &lt;tag&gt;  two", ""));
            frame.add(panel);
            frame.setSize(500, 200);
            frame.setVisible(true);
            frame.validate();
        });
        JEditorPane body = descendants(panel, JEditorPane.class).get(0);
        HTMLDocument document = (HTMLDocument)body.getDocument();
        // The raw & and the decoded <tag> come out as literal text, and the double space comes out
        // as a no-break space followed by a space; trim drops the document's surrounding
        // whitespace.
        assertEquals("see http://example.com/a?b=1&c=2 now: a & b <tag>\u00a0 two", document.getText(0, document.getLength()).trim());
        HTMLDocument.Iterator link = document.getIterator(HTML.Tag.A);
        assertEquals("http://example.com/a?b=1&c=2", link.getAttributes().getAttribute(HTML.Attribute.HREF));

        // Two characters into the anchor, so the click point lies inside the link and not on its
        // edge; the view is read on the event thread.
        FutureTask<Rectangle> position = new FutureTask<>(() -> body.modelToView2D(link.getStartOffset() + 2).getBounds());
        onEdt(position);
        Rectangle at = position.get();
        onEdt(() -> body.dispatchEvent(new MouseEvent(body, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, at.x, at.y + at.height / 2, 1, false, MouseEvent.BUTTON1)));
        assertTrue(StatusPanel.lastLinkClick > 0);
        frame.dispose();
    }
}
