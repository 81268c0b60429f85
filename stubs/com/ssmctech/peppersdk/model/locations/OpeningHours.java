// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.locations;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/** Weekly hours: one entry per open period, day 1 = Sunday .. 7 = Saturday (Calendar), times "HH:mm"; a close before the open runs past midnight. */
public class OpeningHours implements Serializable {
    private List<Period> periods;

    public boolean isOpenNow() {
        if (periods == null) return false;
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK), min = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int yesterday = day == 1 ? 7 : day - 1;
        for (Period p : periods) {
            int open = minutes(p.open), close = minutes(p.close);
            if (close > open) {
                if (p.day == day && min >= open && min < close) return true;
            } else if ((p.day == day && min >= open) || (p.day == yesterday && min < close)) {
                return true;
            }
        }
        return false;
    }

    private static int minutes(String hhmm) {
        String[] s = hhmm.split(":");
        return Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
    }

    public static class Period implements Serializable {
        private int day;
        private String open, close;
    }
}
