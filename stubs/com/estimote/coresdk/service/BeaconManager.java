// Stand-in for the Estimote beacon SDK (com.estimote.coresdk, not served): scans with
// android.bluetooth.le, decodes iBeacon frames (Apple manufacturer data 0x02 0x15, UUID, major,
// minor, measured power) and reports, once per scan period, the beacons of each ranged region and
// the entries into / exits from each monitored region.
package com.estimote.coresdk.service;

import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BeaconManager {
    public interface ServiceReadyCallback { void onServiceReady(); }
    public interface BeaconRangingListener { void onBeaconsDiscovered(BeaconRegion region, List<Beacon> beacons); }
    public interface BeaconMonitoringListener {
        void onEnteredRegion(BeaconRegion region, List<Beacon> beacons);
        void onExitedRegion(BeaconRegion region);
    }

    private static final int APPLE = 0x004C;
    private static final long SCAN_PERIOD_MS = 1000, EXIT_AFTER_MS = 30000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BeaconRegion> ranged = new ArrayList<>(), monitored = new ArrayList<>();
    private final Set<BeaconRegion> inside = new HashSet<>();
    private final Map<String, Beacon> seen = new HashMap<>();
    private final Map<String, Long> seenAt = new HashMap<>();
    private final Map<BeaconRegion, Long> lastInRegion = new HashMap<>();
    private BeaconRangingListener rangingListener;
    private BeaconMonitoringListener monitoringListener;
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Beacon beacon = decode(result);
            if (beacon != null) {
                String key = beacon.getProximityUUID() + ":" + beacon.getMajor() + ":" + beacon.getMinor();
                seen.put(key, beacon);
                seenAt.put(key, System.currentTimeMillis());
            }
        }
    };

    private final Runnable cycle = this::cycle;

    public BeaconManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Posts onServiceReady to the main looper without binding any service, so it fires on the next
     * loop turn; the Estimote SDK calls it only after its beacon service is bound.
     */
    public void connect(ServiceReadyCallback callback) {
        handler.post(callback::onServiceReady);
    }

    public void setRangingListener(BeaconRangingListener listener) { rangingListener = listener; }

    public void setMonitoringListener(BeaconMonitoringListener listener) { monitoringListener = listener; }

    public void startRanging(BeaconRegion region) {
        ranged.add(region);
        startScan();
    }

    public void startMonitoring(BeaconRegion region) {
        monitored.add(region);
        startScan();
    }

    private void startScan() {
        if (!scanning) {
            scanning = true;
            ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner().startScan(scanCallback);
            handler.postDelayed(cycle, SCAN_PERIOD_MS);
        }
    }

    private void cycle() {
        long now = System.currentTimeMillis();
        List<Beacon> recent = new ArrayList<>();
        for (Map.Entry<String, Beacon> e : seen.entrySet()) {
            if (now - seenAt.get(e.getKey()) <= SCAN_PERIOD_MS) recent.add(e.getValue());
        }
        for (BeaconRegion region : ranged) {
            if (rangingListener != null) rangingListener.onBeaconsDiscovered(region, inRegion(region, recent));
        }
        for (BeaconRegion region : monitored) {
            List<Beacon> in = inRegion(region, recent);
            if (!in.isEmpty()) {
                lastInRegion.put(region, now);
                if (inside.add(region) && monitoringListener != null) monitoringListener.onEnteredRegion(region, in);
            } else if (inside.contains(region) && now - lastInRegion.get(region) > EXIT_AFTER_MS) {
                inside.remove(region);
                if (monitoringListener != null) monitoringListener.onExitedRegion(region);
            }
        }
        handler.postDelayed(cycle, SCAN_PERIOD_MS);
    }

    private static List<Beacon> inRegion(BeaconRegion region, List<Beacon> beacons) {
        List<Beacon> in = new ArrayList<>();
        for (Beacon b : beacons) if (region.matches(b)) in.add(b);
        return in;
    }

    /** iBeacon: 0x02 0x15, 16-byte UUID, major, minor (big-endian), measured power at 1 m. */
    static Beacon decode(ScanResult result) {
        byte[] d = result.getScanRecord() == null ? null : result.getScanRecord().getManufacturerSpecificData(APPLE);
        if (d == null || d.length < 23 || d[0] != 0x02 || d[1] != 0x15) return null;
        ByteBuffer b = ByteBuffer.wrap(d, 2, 21);
        UUID uuid = new UUID(b.getLong(), b.getLong());
        int major = b.getShort() & 0xffff, minor = b.getShort() & 0xffff;
        return new Beacon(uuid, major, minor);
    }
}
