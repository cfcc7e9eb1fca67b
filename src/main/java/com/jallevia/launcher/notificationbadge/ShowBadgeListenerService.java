package com.jallevia.launcher.notificationbadge;
public class ShowBadgeListenerService extends android.service.notification.NotificationListenerService {}
