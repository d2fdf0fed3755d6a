package com.calrolor.core;

import com.calrolor.core.i18n.AppStrings;
import com.calrolor.core.model.Tweet;
import com.calrolor.core.ui.StatusPanel;
import com.calrolor.core.ui.VerticalLayout;
import com.calrolor.json.JsonArray;
import com.calrolor.json.JsonObject;
import com.calrolor.map.TreeStore;
import com.calrolor.oauth.OAuthRequest;
import com.calrolor.oauth.ResponseCallback;

import java.awt.TrayIcon;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * One timeline tab: a column of StatusPanels, hidden until update() gives each a tweet.
 */
final class TimelineTab implements ResponseCallback
{
    private MainWindow window;
    private String url;
    private TreeStore parameters;
    private String updatedMessage;
    private String failedMessage;
    private JPanel panel;
    private StatusPanel[] statusPanels;
    // The newest id of the previous update; -1 until the first update has loaded.
    private long newestId;
    String title;
    int index;
    int newCount;
    JScrollPane scrollPane;

    TimelineTab(MainWindow window, int panelCount, String url, TreeStore parameters, int index,
            String title, String updatedMessage, String failedMessage)
    {
        this.window = window;
        this.url = url;
        this.parameters = parameters;
        this.index = index;
        this.title = title;
        this.updatedMessage = updatedMessage;
        this.failedMessage = failedMessage;
        newestId = -1;

        panel = new JPanel();
        panel.setLayout(new VerticalLayout(panel));
        statusPanels = new StatusPanel[panelCount];
        for(int i = 0; i < panelCount; i++)
        {
            statusPanels[i] = new StatusPanel(window);
            statusPanels[i].setVisible(false);
            panel.add(statusPanels[i]);
        }
        scrollPane = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }

    // Called from the startup thread and both timers, so one update runs at a time.
    synchronized void update()
    {
        OAuthRequest request = new OAuthRequest("GET", url, parameters);
        request.setCredentials(window.credentials);
        request.setCallback(this);
        request.execute();
        if(request.getResponseCode() == 200)
        {
            MainWindow.reportStatus(window, updatedMessage);
        }
        else
        {
            MainWindow.reportError(window, failedMessage);
        }
    }

    public void handle(BufferedReader reader) throws IOException
    {
        List items = ((JsonArray)ProfileLoadHandler.parse(reader)).getItems();
        try
        {
            // The panels are changed on the event thread, never while it lays them out.
            SwingUtilities.invokeAndWait(() -> show(items));
        }
        catch(Exception e)
        {
            throw new IOException(e);
        }
    }

    private void show(List items)
    {
        int arrived = 0;
        long newest = newestId;
        for(int i = 0; i < statusPanels.length; i++)
        {
            if(i < items.size())
            {
                Tweet tweet = new Tweet((JsonObject)items.get(i));
                // The first update only sets the mark; later ones count what is past it.
                if(newestId != -1 && tweet.getId() > newestId)
                {
                    arrived++;
                }
                newest = Math.max(newest, tweet.getId());
                statusPanels[i].showStatus(tweet);
            }
            statusPanels[i].setVisible(i < items.size());
        }
        newestId = Math.max(newest, 0);
        panel.revalidate();
        panel.repaint();

        if(arrived > 0)
        {
            // Tweets that arrive while this tab is being looked at are seen, not counted.
            if(!window.frame.isActive() || window.tabs.getSelectedIndex() != index)
            {
                newCount += arrived;
                window.tabs.setTitleAt(index, title + " (" + newCount + ")");
            }
            if(window.showBalloon && window.trayIcon != null)
            {
                window.trayIcon.displayMessage(AppStrings.newArrived, window.tabs.getTitleAt(index), TrayIcon.MessageType.INFO);
            }
            if(window.playSound)
            {
                window.newSound.play();
            }
        }
    }
}
