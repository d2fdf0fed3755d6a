package com.calrolor.core.ui;

import com.calrolor.core.MainWindow;
import com.calrolor.core.model.Tweet;
import com.calrolor.core.model.User;
import com.calrolor.core.i18n.AppStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public final class StatusPanel extends JPanel {
	
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm yyyy/MM/dd");
	static long lastLinkClick = 0L;
	JLabel avatarLabel;
	private JLabel headerLabel;
	private JLabel footerLabel;
	private JEditorPane bodyPane;
	private MouseListener mouseHandler;
	
	JPopupMenu popupMenu;
	private JMenuItem replyItem;
	JMenuItem retweetItem;
	private JMenuItem quoteItem;
	JMenuItem addFavoriteItem;
	JMenuItem removeFavoriteItem;
	JMenuItem deleteTweetItem;
	
	MainWindow client;
	User user;
	Tweet status;
	
	private long shownId;
	
	public StatusPanel(MainWindow client) {
		this.client = client;
		
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		setLayout(new BorderLayout());
		
		this.headerLabel = new JLabel();
		this.headerLabel.setOpaque(true);
		this.headerLabel.setBackground(Color.WHITE);
		
		this.footerLabel = new JLabel();
		this.footerLabel.setOpaque(true);
		this.footerLabel.setBackground(Color.WHITE);
		
		this.bodyPane = new JEditorPane("text/html", null);
		this.bodyPane.setOpaque(true);
		this.bodyPane.setBackground(Color.WHITE);
		this.bodyPane.setEditable(false);
		this.bodyPane.addHyperlinkListener(new HyperlinkOpener(this));
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.add(this.headerLabel, "North");
		panel.add(this.footerLabel, "South");
		panel.add(this.bodyPane, "Center");
		
		this.avatarLabel = new JLabel();
		this.avatarLabel.setPreferredSize(new Dimension(48, 48));
		this.avatarLabel.setHorizontalAlignment(JLabel.CENTER);
		this.avatarLabel.setVerticalAlignment(JLabel.CENTER);
		this.avatarLabel.setOpaque(true);
		this.avatarLabel.setBackground(Color.WHITE);
		
		add(panel, "Center");
		add(this.avatarLabel, "West");
		
		this.mouseHandler = new PopupMouseListener(this);
		addMouseListener(this.mouseHandler);
		this.bodyPane.addMouseListener(this.mouseHandler);
		
		this.popupMenu = new JPopupMenu();
		this.replyItem = new JMenuItem(AppStrings.reply);
		this.retweetItem = new JMenuItem(AppStrings.retweetToFollowers);
		this.quoteItem = new JMenuItem(AppStrings.quote);
		this.addFavoriteItem = new JMenuItem(AppStrings.addToFavorites);
		this.removeFavoriteItem = new JMenuItem(AppStrings.removeFromFavorites);
		this.deleteTweetItem = new JMenuItem(AppStrings.deleteTweet);
		
		this.replyItem.addActionListener(new ReplyAction(this, client));
		this.retweetItem.addActionListener(new RetweetAction(this, client));
		this.quoteItem.addActionListener(new QuoteAction(this, client));
		this.addFavoriteItem.addActionListener(new AddFavoriteAction(this, client));
		this.removeFavoriteItem.addActionListener(new RemoveFavoriteAction(this, client));
		this.deleteTweetItem.addActionListener(new DeleteTweetAction(this, client));
		
		this.popupMenu.add(this.replyItem);
		this.popupMenu.add(this.retweetItem);
		this.popupMenu.add(this.quoteItem);
		this.popupMenu.addSeparator();
		this.popupMenu.add(this.addFavoriteItem);
		this.popupMenu.add(this.removeFavoriteItem);
		this.popupMenu.addSeparator();
		this.popupMenu.add(this.deleteTweetItem);
	}
	
	public final void showStatus(Tweet tweet) {
		if (this.shownId == tweet.getId()) return;
		this.shownId = tweet.getId();
		
		this.status = tweet.getRetweetedStatus();
		boolean isRetweet = this.status != null;
		boolean isReply = tweet.getReplyToStatusId() != -1L;
		
		if (!isRetweet) this.status = tweet;
		this.user = this.status.getUser();
		
		String str = "<html><body><span style=\"font-family:'sans-serif';font-size:'9px';\">";
		str += "<strong>" + escapeHtml(this.user.getScreenName()) + "</strong> ";
		str += "<span style=\"color:'#404040';\">" + escapeHtml(this.user.getName());
		if (isRetweet) {
			str += " <img src=\"" + getClass().getResource("/resource/images/retweet.gif").toString() + "\"> from " + escapeHtml(tweet.getUser().getScreenName());
		}
		if (isReply) {
			str += " <img src=\"" + getClass().getResource("/resource/images/reply.gif").toString() + "\">";
		}
		str += "</span></span></body></html>";
		this.headerLabel.setText(str);
		
		str = "<html><body><span style=\"font-family:'sans-serif';font-size:'9px';\">";
		str += "<span style=\"color:'#404040';\">" + dateFormat.format(this.status.getCreatedAt()) + "</span>";
		str += "</span></body></html>";
		this.footerLabel.setText(str);
		
		str = "<html><body><span style=\"font-family:'sans-serif';font-size:'9px';\">";
		String text = this.status.getText();
		text = text.replaceAll("(ftp|https?)://[\\w\\.\\-\\?\\$&%/:=#]+", "\u0001a href=\"$0\"\u0002$0\u0001/a\u0002")
				.replaceAll("&", "&amp;")
				.replaceAll("<", "&lt;")
				.replaceAll(">", "&gt;")
				.replaceAll("  ", "&nbsp; ")
				.replaceAll("\u0001", "<")
				.replaceAll("\u0002", ">");
		str += text;
		str += "</span></body></html>";
		this.bodyPane.setText(str);
		
		new Thread(new AvatarLoader(this)).start();
	}
	
	private static String escapeHtml(String value) {
		if (value == null) return "null";
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
	
}
