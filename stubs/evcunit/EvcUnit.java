// Stand-in for the EVC unit, the exhaust valve controller the app drives (a device, not rebuilt):
// it answers each 6-byte request on its characteristic with a frame from the state it keeps, so
// the app reads back what it wrote. Frames end with the byte sum of the preceding bytes.
package evcunit;

import anywheresoftware.b4a.objects.BleRadio;

public class EvcUnit extends BleRadio.Peripheral {
	public static final String SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
	public static final String CHARACTERISTIC = "0000ffe1-0000-1000-8000-00805f9b34fb";
	public int unitId = 0xEC, hwType = 0x23, firmware = 0x1A;
	/** mode: 2 bits; selector: 0 rpm, 1 speed, 2 tps. */
	public int mode, selector;
	public int rpm = 3500, speed = 42, tps = 30;
	/** Thresholds as the unit stores them: rpm in hundreds, speed in km/h, tps scaled to 0-255. */
	public int rpmThr = 30, speedThr = 20, tpsThr = 128;
	public int obdxId = 0x1234;
	public boolean obdxActivity = true;
	public int[][] obdxList = {{0x1234, 30}, {0x2345, 40}, {0x3456, 50}, {0x4567, 60}};
	/** While false the unit receives but never answers. */
	public boolean answering = true;

	public EvcUnit(String name, String mac) {
		super(name, mac, SERVICE);
		values.put(CHARACTERISTIC, new byte[0]);
	}

	private static byte[] frame(int... bytes) {
		byte[] f = new byte[bytes.length + 1];
		int sum = 0;
		for (int i = 0; i < bytes.length; i++) {
			f[i] = (byte) bytes[i];
			sum += bytes[i];
		}
		f[bytes.length] = (byte) sum;
		return f;
	}

	private byte[] monitor() {
		int[] m = new int[19];
		m[0] = 6;
		m[8] = (mode & 3) | (selector & 3) << 2 | (obdxActivity ? 0x40 : 0);
		m[10] = rpm / 100;
		m[11] = rpmThr;
		m[12] = speed;
		m[13] = speedThr;
		m[14] = tps * 255 / 100;
		m[15] = tpsThr;
		m[16] = 7;
		m[17] = obdxId & 0xff;
		m[18] = obdxId >> 8;
		return frame(m);
	}

	private byte[] answer(int[] r) {
		switch (r[0]) {
		case 1:
			return frame(1, unitId, hwType, firmware, 0);
		case 6:
			return monitor();
		case 0x45:
			mode = r[4] & 3;
			return frame(0x45, 0, 0, 0, mode);
		case 210: {
			int[] l = new int[13];
			l[0] = 210;
			for (int i = 0; i < 4; i++) {
				l[3 * i + 1] = obdxList[i][0] & 0xff;
				l[3 * i + 2] = obdxList[i][0] >> 8;
				l[3 * i + 3] = obdxList[i][1];
			}
			return frame(l);
		}
		case 211:
			obdxId = r[3] | r[4] << 8;
			return frame(211, 0, 0, r[3], r[4]);
		case 66: {
			int address = r[1] << 8 | r[2];
			if (address == 0x08)
				rpmThr = r[4];
			else if (address == 0x09)
				speedThr = r[4];
			else if (address == 0x0A)
				tpsThr = r[4];
			else if (address == 0x0E)
				selector = r[4];
			return frame(66, r[1], r[2], 0, r[4]);
		}
		case 78:
			return frame(78, 0, 0, 0, 0);
		default:
			return null;
		}
	}

	@Override
	protected byte[] onWrite(String characteristic, byte[] data) {
		if (!answering || !CHARACTERISTIC.equals(characteristic) || data.length != 6)
			return null;
		int[] r = new int[6];
		int sum = 0;
		for (int i = 0; i < 6; i++) {
			r[i] = data[i] & 0xff;
			if (i < 5)
				sum += r[i];
		}
		if ((sum & 0xff) != r[5])
			return null;
		byte[] a = answer(r);
		if (a != null)
			values.put(CHARACTERISTIC, a);
		return a;
	}
}
