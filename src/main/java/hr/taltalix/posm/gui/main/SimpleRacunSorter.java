/*
 * Groups Racun objects into per-day lists keyed by a Calendar set to midnight in the default time
 * zone, then serves the list for one day. getRacuniZaDatum cuts its argument to midnight the same
 * way, so keys and queries compare equal.
 */
package hr.taltalix.posm.gui.main;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import hr.taltalix.posm.persistence.data.domain.Racun;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps state between calls. getRacuniZaDatum only sees the groups built by the latest sortInMap call.
 */
public class SimpleRacunSorter implements RacunSorter {

    private List<Racun> racuni;

    /**
     * Starts empty, so getRacuniZaDatum before any sortInMap returns an empty list.
     */
    private HashMap<Calendar, List<Racun>> calendarListHashMap = Maps.newHashMap();

    @Override
    public Map<Calendar, List<Racun>> sortInMap(List<Racun> racuniList) {
        this.racuni = racuniList;
        // The returned map is this live internal map, so changes a caller makes to it show up in
        // later lookups.
        this.calendarListHashMap = Maps.newHashMap();
        sortiraj();

        return calendarListHashMap;
    }

    @Override
    public List<Racun> getRacuniZaDatum(Calendar datum) {
        int year = datum.get(Calendar.YEAR);
        int month = datum.get(Calendar.MONTH);
        int dayOfMonth = datum.get(Calendar.DAY_OF_MONTH);
        // This changes the caller's Calendar to 00:00:00.000. Calendar.equals also compares
        // settings such as time zone, so a query in another zone finds no match.
        datum.set(year, month, dayOfMonth, 0, 0, 0);
        datum.set(Calendar.MILLISECOND, 0);

        for (Calendar calendar : calendarListHashMap.keySet()) {
            if (calendar.equals(datum)) {
                return calendarListHashMap.get(calendar);
            }
        }

        return Lists.newArrayList();
    }

    private void sortiraj() {
        for (Racun racun : racuni) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(racun.getDatumRacuna());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // A bill at 14:05 gets a key at 00:00 of its day, so all bills of one day share a key
            // and land in one list.
            calendar.set(year, month, dayOfMonth, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            List<Racun> racuniSortirani = Lists.newArrayList();

            if (calendarListHashMap.containsKey(calendar)) {
                List<Racun> value = calendarListHashMap.get(calendar);
                value.add(racun);
                continue;
            }
            racuniSortirani.add(racun);
            calendarListHashMap.put(calendar, racuniSortirani);
        }

    }
}
