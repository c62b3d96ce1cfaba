/*
 * Picks a notification channel id for a prefix so that a change of importance can be applied.
 * Channels named with the prefix or with "prefix_N" are collected and the highest version is
 * found. If that channel's importance already matches, its id is reused; otherwise every matching
 * channel is deleted and the next version id is returned.
 */
package com.velvetro.velvetro.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class NotificationUtils {
    /**
     * The tail after the prefix must be an underscore followed only by digits, such as "_3".
     */
    private static final String REG_VERSION = "^_(\\d+)$";
    /**
     * Group 1 takes everything up to the last underscore before the trailing digits, and group 2
     * takes those digits as the version.
     */
    private static final String REG_ID_WITH_VERSION = "^(.+)_(\\d+)$";

    private NotificationUtils() {}

    /**
     * For prefix "alerts", "alerts" and "alerts_2" match, but "alerts_x" and "alertsX_2" do not.
     */
    private static List<NotificationChannel> getMatchingChannels(List<NotificationChannel> channels, String channelIdPrefix) {
        List<NotificationChannel> matching = new ArrayList<>();

        for (var channel : channels) {
            String id = channel.getId();

            if (id.equals(channelIdPrefix)) matching.add(channel);
            else if (id.startsWith(channelIdPrefix)) {
                String afterId = id.substring(channelIdPrefix.length());

                if (afterId.matches(REG_VERSION)) matching.add(channel);
            }
        }

        return matching;
    }

    /**
     * Ids without a numeric suffix give 0, so the bare prefix channel counts as version 0.
     */
    private static int parseIdVersion(String id) {
        Pattern pattern = Pattern.compile(REG_ID_WITH_VERSION);
        Matcher matcher = pattern.matcher(id);
        if (!matcher.matches()) return 0;

        return Integer.parseInt(matcher.group(2));
    }

    /**
     * Only returns an id and does not create the channel itself. With no matching channels it
     * returns the bare prefix. If "alerts" (version 0) and "alerts_2" exist and "alerts_2" has a
     * different importance, both are deleted and "alerts_3" is returned.
     */
    public static String createChannelVersionWithImportance(NotificationManager notificationManager, String channelIdPrefix, int importance) {
        List<NotificationChannel> channels = notificationManager.getNotificationChannels();
        List<NotificationChannel> matchingChannels = getMatchingChannels(channels, channelIdPrefix);

        if (matchingChannels.isEmpty()) return channelIdPrefix;

        List<Integer> channelVersions = new ArrayList<>();
        for (int i = 0; i < matchingChannels.size(); i++) {
            String id = matchingChannels.get(i).getId();
            channelVersions.add(parseIdVersion(id));
        }

        int highestVersion = Collections.max(channelVersions);
        // When versions tie, indexOf picks the first channel that has the top version.
        int highestVersionIndex = channelVersions.indexOf(highestVersion);
        NotificationChannel highestVersionChannel = matchingChannels.get(highestVersionIndex);

        if (highestVersionChannel.getImportance() == importance) return highestVersionChannel.getId();

        for (var channel : matchingChannels) notificationManager.deleteNotificationChannel(channel.getId());

        int nextVersion = highestVersion + 1;

        return channelIdPrefix + "_" + nextVersion;
    }
}
