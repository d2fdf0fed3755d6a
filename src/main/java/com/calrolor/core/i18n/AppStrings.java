/*
 * Holds each text as a public static String that stays null until assigned, so reading one before
 * the language is filled in gives null, and a concatenation would show the word null.
 */
package com.calrolor.core.i18n;

/**
 * Every string the user sees; MainWindow fills these for the chosen language before the UI is built.
 */
public final class AppStrings
{
    public static String connecting;
    public static String usernamePrompt;
    public static String passwordPrompt;
    public static String login;
    public static String cancel;
    public static String ok;
    public static String username;
    public static String password;
    public static String undo;
    public static String redo;
    public static String cut;
    public static String copy;
    public static String paste;
    public static String delete;
    public static String selectAll;
    /**
     * Prefix of the Post button's text, followed by the remaining count in parentheses, e.g.
     * "(140)" for an empty input.
     */
    public static String post;
    public static String home;
    public static String mentions;
    public static String favorites;
    public static String reply;
    public static String retweetToFollowers;
    public static String quote;
    public static String addToFavorites;
    public static String removeFromFavorites;
    public static String deleteTweet;
    public static String posted;
    public static String retweeted;
    public static String addedToFavorites;
    public static String removedFromFavorites;
    public static String tweetRemoved;
    /**
     * homeUpdated, mentionsUpdated and favoritesUpdated are reported by TimelineTab when its
     * request returns 200; the three failed texts below are reported otherwise.
     */
    public static String homeUpdated;
    public static String mentionsUpdated;
    public static String favoritesUpdated;
    public static String invalidCredentials;
    public static String failedPost;
    public static String failedHome;
    public static String failedMentions;
    public static String failedFavorites;
    public static String failedRetweet;
    public static String failedAddFavorite;
    public static String failedRemoveFavorite;
    public static String failedDeleteTweet;
    /**
     * Used as the dialog title by the delete, retweet and remove-favorite actions.
     */
    public static String confirmation;
    public static String confirmDelete;
    public static String confirmRetweet;
    public static String confirmRemoveFavorite;
    /**
     * Caption of the tray balloon, whose body is the tab's title with its count.
     */
    public static String newArrived;
    public static String option;
    public static String showBalloon;
    public static String alwaysFront;
    public static String playSound;
    public static String exit;
    public static String help;
    /**
     * Title of the About dialog, whose message is the frame's title.
     */
    public static String aboutCalrolor;
}
