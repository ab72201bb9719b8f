/*
 * Stand-in instrument: a plain model of the transmission spectrophotometer with haze that the app
 * drives over its serial line (this machine has none). It is reached through the stand-in
 * android_serialport_api.SerialPort and speaks the app's frame protocol:
 *   SOH, payload length as 3 hex digits, '1', payload (command letter first), checksum (the sum of
 *   all characters before it, as 4 hex digits).
 * A frame whose checksum does not add up gets no reply, nor does a command it does not know.
 * Commands: #0000 identity, #0001 serial number, #0010 spectral range; W2000x shutter and W2100x
 * haze door (x = 0/1/2 out/in/toggle resp. open/close, F = status), W2080 shutter self-test; A1/A0
 * lamp on/off; I0, I1, I2 bottom of scale, top of scale and light trap (standardization); B pixel
 * dumps; P stored vectors (standardization, band centroids and band sums); H0 read and HF read with
 * haze (total and diffuse).
 * A read answers with the spectrum in the sample file that the system property
 * "instrument.sample" names: one line per wavelength from 400 to 700 nm in 10 nm steps, holding
 * the total transmittance in percent and, for a haze read, the diffuse transmittance in percent
 * after it. A missing or short file gives the status "signal scan failed" (0x2000).
 */
package instrument;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Instrument {

    public static final String SAMPLE_FILE_PROPERTY = "instrument.sample";

    static final String NAME = "VISTA";
    static final String FIRMWARE = "STIN V1.00";
    static final String SERIAL_NUMBER = "ST000001";
    static final char FLAVOR = '0', TYPE = '1'; // total transmission
    static final int START_WL = 400, END_WL = 700, INTERVAL = 10;
    static final int POINTS = (END_WL - START_WL) / INTERVAL + 1;
    static final int PIXELS = 128;

    // Status bits, as the app's getErrorMessage names them
    static final int SIGNAL_SCAN_FAIL = 0x2000;
    static final int BOTTOM_SCALE_SIGNAL_HIGH = 0x0800;
    static final int TOP_SCALE_SIGNAL_LOW = 0x0400;
    static final int BOTTOM_SCALE_NOT_READ = 0x0080;
    static final int TOP_SCALE_NOT_READ = 0x0040;
    static final int LIGHT_TRAP_NOT_READ = 0x0020;
    static final int HAZE_PORT_NOT_CLOSED = 0x0008;
    static final int HAZE_PORT_NOT_OPEN = 0x0004;

    // Lamp and detector model: counts on a 16-bit detector
    static final double LAMP_PEAK = 30000, DARK = 900, ZERO = 500, MONITOR_SHARE = 0.8, STRAY = 0.002;
    // Factory calibration: 1-based centroid pixels of the blue, green and white bands, and the
    // shortest shutter drive pulse (ms) that moves the shutter
    static final int[] BAND_CENTROIDS = {30, 55, 70};
    static final int[] BAND_HALF_WIDTHS = {4, 4, 9};
    static final int SHUTTER_MIN_PULSE = 20;
    // Temperature and supply as the instrument reports them: raw/2.77 - 274 degrees C, raw*0.023 V
    static final int TEMPERATURE_RAW = (int) Math.round((25 + 274) * 2.77);
    static final int VOLTAGE_RAW = (int) Math.round(12.0 / 0.023);

    private static final Map<String, Instrument> sOnLine = new HashMap<>();

    private boolean mShutterIn;
    private boolean mLampOn = true;
    private boolean mDoorOpen;
    private boolean mBottomRead, mTopRead, mLightTrapRead;

    /** The instrument cabled to a device path; it keeps its state while ports open and close. */
    public static synchronized Instrument on(String devicePath) {
        Instrument instrument = sOnLine.get(devicePath);
        if (instrument == null) {
            instrument = new Instrument();
            sOnLine.put(devicePath, instrument);
        }
        return instrument;
    }

    /**
     * Takes one character off a port's line into that port's frame so far; returns the reply
     * frame once a whole frame is in.
     */
    public synchronized String receive(StringBuilder frame, char c) {
        if (frame.length() == 0 && c != 1) {
            return null; // line noise before a start of header
        }
        frame.append(c);
        if (frame.length() < 4) {
            return null;
        }
        int payloadLength;
        try {
            payloadLength = Integer.parseInt(frame.substring(1, 4), 16);
        } catch (NumberFormatException e) {
            frame.setLength(0);
            return null;
        }
        if (frame.length() < 5 + payloadLength + 4) {
            return null;
        }
        String whole = frame.toString();
        frame.setLength(0);
        String body = whole.substring(0, whole.length() - 4);
        if (!whole.endsWith(String.format("%04X", checksum(body)))) {
            return null;
        }
        String reply = answer(body.substring(5));
        return reply == null ? null : frame(reply);
    }

    static long checksum(String text) {
        long sum = 0;
        for (int i = 0; i < text.length(); i++) {
            sum += text.charAt(i);
        }
        return sum;
    }

    static String frame(String payload) {
        String body = String.format("%c%03X%c%s", 1, payload.length(), '1', payload);
        return body + String.format("%04X", checksum(body));
    }

    private String answer(String payload) {
        if (payload.isEmpty()) {
            return null;
        }
        String args = payload.substring(1);
        switch (payload.charAt(0)) {
            case '#':
                return capabilities(args);
            case 'W':
                return actuator(args);
            case 'A':
                if (!args.equals("0") && !args.equals("1")) {
                    return null;
                }
                mLampOn = args.equals("1");
                return "A" + hex4(0);
            case 'I':
                return "I" + hex4(standardize(args));
            case 'B':
                return pixels(args);
            case 'P':
                return vector(args);
            case 'H':
                return read(args);
            default:
                return null;
        }
    }

    private String capabilities(String code) {
        switch (code) {
            case "0000":
                return "#0000" + text(NAME) + text(FIRMWARE);
            case "0001":
                return "#0001" + text(SERIAL_NUMBER) + FLAVOR + TYPE;
            case "0010":
                return "#0010" + hex4(START_WL) + hex4(END_WL) + hex4(POINTS) + hex4(INTERVAL);
            default:
                return null;
        }
    }

    /**
     * W2<device><action>: device 000 shutter, 100 haze door; action 0/1/2, or F for the status.
     * W2080<in><out>: shutter self-test with the in and out drive pulses (4 hex digits each);
     * answers 0 pass, 1 in failed, 2 out failed, 3 both, and leaves the shutter out.
     */
    private String actuator(String args) {
        if (args.startsWith("2080") && args.length() == 12) {
            int in = Integer.parseInt(args.substring(4, 8), 16);
            int out = Integer.parseInt(args.substring(8, 12), 16);
            mShutterIn = false;
            return "W208" + ((in < SHUTTER_MIN_PULSE ? 1 : 0) + (out < SHUTTER_MIN_PULSE ? 2 : 0));
        }
        if (args.length() != 5 || args.charAt(0) != '2') {
            return null;
        }
        String device = args.substring(1, 4);
        char action = args.charAt(4);
        if (device.equals("000")) {
            if (action == '0' || action == '1') {
                mShutterIn = action == '1';
            } else if (action == '2') {
                mShutterIn = !mShutterIn;
            } else if (action != 'F') {
                return null;
            }
            return "W" + (mShutterIn ? "1" : "0");
        }
        if (device.equals("100")) {
            if (action == '0' || action == '1') {
                mDoorOpen = action == '0';
            } else if (action != 'F') {
                return null;
            }
            return "W" + (mDoorOpen ? "01" : "10"); // closed switch, open switch
        }
        return null;
    }

    /** I0 bottom of scale (shutter in), I2 light trap (haze door open), I1 top of scale. */
    private int standardize(String step) {
        switch (step) {
            case "0":
                if (!mShutterIn) {
                    return BOTTOM_SCALE_SIGNAL_HIGH;
                }
                mBottomRead = true;
                mTopRead = false;
                mLightTrapRead = false;
                return 0;
            case "2":
                if (!mDoorOpen) {
                    return HAZE_PORT_NOT_OPEN;
                }
                mLightTrapRead = true;
                return 0;
            case "1":
                int status = mBottomRead ? 0 : BOTTOM_SCALE_NOT_READ;
                if (mShutterIn) {
                    status |= TOP_SCALE_SIGNAL_LOW;
                }
                if (mDoorOpen) {
                    status |= HAZE_PORT_NOT_CLOSED;
                }
                mTopRead = status == 0;
                return status;
            default:
                return BOTTOM_SCALE_NOT_READ | TOP_SCALE_NOT_READ;
        }
    }

    /**
     * B<channel><dark><zero><n>: channel 0 sample, 1 monitor; dark 1 reads with the lamp blocked;
     * zero 1 reads the detector offset alone. Answers 128 pixel counts, 4 hex digits each.
     */
    private String pixels(String args) {
        if (args.length() != 4) {
            return null;
        }
        boolean monitor = args.charAt(0) == '1';
        boolean dark = args.charAt(1) == '1';
        boolean zero = args.charAt(2) == '1';
        StringBuilder reply = new StringBuilder("B");
        for (int p = 0; p < PIXELS; p++) {
            double path = monitor ? MONITOR_SHARE : (mShutterIn ? 0 : (mDoorOpen ? STRAY : 1));
            reply.append(hex4(counts(p, zero, dark || !mLampOn, path)));
        }
        return reply.toString();
    }

    /** Detector counts on a pixel: the offset, plus the dark level, plus the lamp along the path. */
    static int counts(int pixel, boolean zero, boolean dark, double path) {
        if (zero) {
            return (int) ZERO;
        }
        double counts = DARK + (pixel % 8) * 5;
        return (int) Math.round(dark ? counts : counts + lamp(pixel) * path);
    }

    /**
     * P1<count><address>...: reads stored vectors; answers P<count> and, per address, the address,
     * the number of values and the values. A001 top of scale reference (counts), A100 bottom of
     * scale ratio, A101 top of scale ratio, A102 light trap: 31 floats each, zero while that step
     * of the standardization is not done. 8401/8402 band centroids of the sample/monitor channel
     * (4 hex digits each), A401/A402 their band sums recorded at the factory (floats).
     */
    private String vector(String args) {
        if (args.length() < 9 || args.charAt(0) != '1' || (args.length() - 5) % 4 != 0) {
            return null;
        }
        int count = Integer.parseInt(args.substring(1, 5), 16);
        if (args.length() != 5 + 4 * count) {
            return null;
        }
        StringBuilder reply = new StringBuilder("P").append(args, 1, 5);
        for (int k = 0; k < count; k++) {
            String address = args.substring(5 + 4 * k, 9 + 4 * k);
            reply.append(address);
            switch (address) {
                case "8401":
                case "8402":
                    reply.append(hex4(BAND_CENTROIDS.length));
                    for (int centroid : BAND_CENTROIDS) {
                        reply.append(hex4(centroid));
                    }
                    break;
                case "A401":
                case "A402":
                    reply.append(hex4(BAND_CENTROIDS.length));
                    for (int band = 0; band < BAND_CENTROIDS.length; band++) {
                        double sum = 0;
                        for (int p = BAND_CENTROIDS[band] - 1 - BAND_HALF_WIDTHS[band]; p <= BAND_CENTROIDS[band] - 1 + BAND_HALF_WIDTHS[band]; p++) {
                            sum += counts(p, false, false, address.equals("A402") ? MONITOR_SHARE : 1);
                        }
                        reply.append(hex8(sum));
                    }
                    break;
                default:
                    reply.append(hex4(POINTS));
                    for (int i = 0; i < POINTS; i++) {
                        double reference = lamp(pixelOf(START_WL + i * INTERVAL));
                        double value;
                        if (address.equals("A001")) {
                            value = mTopRead ? reference : 0;
                        } else if (address.equals("A100")) {
                            value = mBottomRead ? (DARK - ZERO) / reference : 0;
                        } else if (address.equals("A101")) {
                            value = mTopRead ? 1.0 : 0;
                        } else if (address.equals("A102")) {
                            value = mLightTrapRead ? STRAY : 0;
                        } else {
                            return null;
                        }
                        reply.append(hex8(value));
                    }
            }
        }
        return reply.toString();
    }

    /** H0 reads the total transmittance; HF adds the diffuse part (haze). */
    private String read(String args) {
        boolean haze;
        if (args.equals("0")) {
            haze = false;
        } else if (args.equals("F")) {
            haze = true;
        } else {
            return null;
        }
        int status = 0;
        if (!mBottomRead) {
            status |= BOTTOM_SCALE_NOT_READ;
        }
        if (!mTopRead) {
            status |= TOP_SCALE_NOT_READ;
        }
        if (haze && !mLightTrapRead) {
            status |= LIGHT_TRAP_NOT_READ;
        }
        if (mDoorOpen) {
            status |= HAZE_PORT_NOT_CLOSED;
        }
        double[][] sample = status == 0 ? sample(haze ? 2 : 1) : null;
        if (sample == null) {
            return "H" + hex4(status == 0 ? SIGNAL_SCAN_FAIL : status);
        }
        StringBuilder reply = new StringBuilder("H").append(hex4(0));
        for (double[] column : sample) {
            for (double percent : column) {
                reply.append(hex8(percent / 100.0));
            }
        }
        return reply.append(hex4(TEMPERATURE_RAW)).append(hex4(VOLTAGE_RAW)).toString();
    }

    /** The sample file's first columns, one line a wavelength; null when missing or short. */
    static double[][] sample(int columns) {
        String path = System.getProperty(SAMPLE_FILE_PROPERTY);
        if (path == null) {
            return null;
        }
        List<double[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null && rows.size() < POINTS) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("[\\s,;]+");
                if (fields.length < columns) {
                    return null;
                }
                double[] row = new double[columns];
                for (int c = 0; c < columns; c++) {
                    row[c] = Double.parseDouble(fields[c]);
                }
                rows.add(row);
            }
        } catch (IOException | NumberFormatException e) {
            return null;
        }
        if (rows.size() < POINTS) {
            return null;
        }
        double[][] sample = new double[columns][POINTS];
        for (int i = 0; i < POINTS; i++) {
            for (int c = 0; c < columns; c++) {
                sample[c][i] = rows.get(i)[c];
            }
        }
        return sample;
    }

    /** Lamp counts on a pixel: a broad peak over the 128-pixel array. */
    static double lamp(int pixel) {
        double x = (pixel - 64) / 40.0;
        return LAMP_PEAK * Math.exp(-x * x);
    }

    /** Pixels 16 to 112 span 400 to 700 nm. */
    static int pixelOf(int wavelength) {
        return 16 + (wavelength - START_WL) * 96 / (END_WL - START_WL);
    }

    static String text(String s) {
        return String.format("%03X", s.length()) + s;
    }

    static String hex4(int value) {
        return String.format("%04X", value & 0xFFFF);
    }

    static String hex8(double value) {
        return String.format("%08X", Float.floatToIntBits((float) value));
    }
}
