/*
 * Stand-in for the network backup server that dataManage/SystemNetworkBackup and
 * SystemNetworkRestore talk to (an outside program this machine lacks). It speaks their TCP
 * protocol: frames of STX, a three-digit length, "+++"-separated fields and ETX, with file bytes
 * sent raw after the receiver's CMD_SUCCESS. Each backup is stored as a folder
 * "<serial>_<yyyyMMdd_HHmmss>" under the server's folder; a restore lists those folders and sends
 * the chosen one back, directory by directory and file by file.
 * Run: java -cp target/classes backupserver.BackupServer <folder> <port>
 */
package backupserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class BackupServer implements Runnable {
	private static final int STX = 2, ETX = 3;
	private final File mRoot;
	private final ServerSocket mServerSocket;

	public BackupServer(File root, int port) throws IOException {
		mRoot = root;
		mRoot.mkdirs();
		mServerSocket = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return mServerSocket.getLocalPort();
	}

	public void start() {
		Thread thread = new Thread(this, "BackupServer");
		thread.setDaemon(true);
		thread.start();
	}

	public void close() throws IOException {
		mServerSocket.close();
	}

	@Override
	public void run() {
		while (!mServerSocket.isClosed()) {
			try (Socket socket = mServerSocket.accept()) {
				// the clients open a probe connection first and close it at once
				socket.setSoTimeout(60000);
				serve(socket.getInputStream(), socket.getOutputStream());
			} catch (IOException e) {
				// the connection ended; wait for the next one
			}
		}
	}

	private void serve(InputStream in, OutputStream out) throws IOException {
		File backupDir = null;
		String[] cmd;
		while ((cmd = readFrame(in)) != null && cmd.length > 1) {
			switch (cmd[1]) {
			case "CMD_BACKUP":
				String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				backupDir = inside(mRoot, cmd[2] + "_" + stamp);
				for (int n = 1; backupDir != null && backupDir.exists(); n++)
					backupDir = inside(mRoot, cmd[2] + "_" + stamp + "_" + n);
				send(out, backupDir != null && backupDir.mkdirs() ? "CMD_SUCCESS" : "CMD_FAILED");
				break;
			case "CMD_CREATE_DIRECTORY": {
				File dir = inside(backupDir, cmd[2]);
				send(out, dir != null && (dir.isDirectory() || dir.mkdirs()) ? "CMD_SUCCESS" : "CMD_FAILED");
				break;
			}
			case "CMD_CREATE_FILE": {
				File file = inside(backupDir, cmd[2]);
				if (file == null) {
					send(out, "CMD_FAILED");
					break;
				}
				send(out, "CMD_SUCCESS");
				long size = Long.parseLong(cmd[3].trim());
				try (OutputStream fileOut = new FileOutputStream(file)) {
					byte[] buf = new byte[5120];
					while (size > 0) {
						int n = in.read(buf, 0, (int) Math.min(buf.length, size));
						if (n < 0)
							throw new IOException("connection closed inside a file");
						fileOut.write(buf, 0, n);
						size -= n;
					}
				}
				send(out, "CMD_CLOSE_FILE");
				break;
			}
			case "CMD_RESTORE":
				String[] names = mRoot.list();
				names = names == null ? new String[0] : names;
				Arrays.sort(names);
				send(out, "CMD_LIST_DIR+++" + String.join("%%%", names));
				break;
			case "CMD_SELECT_DIR":
				File chosen = inside(mRoot, cmd[2]);
				File[] top = chosen == null ? null : chosen.listFiles(File::isDirectory);
				if (top == null || top.length != 1 || chosen.equals(mRoot)) {
					send(out, "CMD_FAILED");
					return;
				}
				send(out, "CMD_SUCCESS");
				// the backed-up folder's content, relative to it, in Windows-style paths
				sendTree(in, out, top[0], "");
				return;
			default:
				// CMD_BACKUP_COMPLETED, CMD_FAILED and anything else end the session
				return;
			}
		}
	}

	private void sendTree(InputStream in, OutputStream out, File dir, String relPath) throws IOException {
		File[] children = dir.listFiles();
		if (children == null)
			return;
		Arrays.sort(children);
		for (File child : children) {
			String path = relPath + "\\" + child.getName();
			if (child.isDirectory()) {
				send(out, "CMD_CREATE_DIRECTORY+++" + path);
				expect(in, "CMD_SUCCESS");
				sendTree(in, out, child, path);
			} else {
				send(out, "CMD_CREATE_FILE+++" + path + "+++" + child.length());
				expect(in, "CMD_SUCCESS");
				try (InputStream fileIn = new FileInputStream(child)) {
					byte[] buf = new byte[5120];
					int n;
					while ((n = fileIn.read(buf)) > 0)
						out.write(buf, 0, n);
					out.flush();
				}
				expect(in, "CMD_CLOSE_FILE");
			}
		}
	}

	private void expect(InputStream in, String reply) throws IOException {
		String[] cmd = readFrame(in);
		if (cmd == null || cmd.length < 2 || !cmd[1].equals(reply))
			throw new IOException("expected " + reply);
	}

	/** A path sent by a client, resolved under base; null when it leaves base. */
	private static File inside(File base, String path) throws IOException {
		if (base == null)
			return null;
		File file = new File(base, path.replace('\\', '/'));
		String strBase = base.getCanonicalPath();
		String strFile = file.getCanonicalPath();
		return strFile.equals(strBase) || strFile.startsWith(strBase + File.separator) ? file : null;
	}

	/** One frame up to its ETX, split on "+++" as the clients split it; null at end of stream. */
	private static String[] readFrame(InputStream in) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != ETX) {
			if (b < 0)
				return null;
			frame.write(b);
		}
		return new String(frame.toByteArray(), StandardCharsets.UTF_8).split("\\+++");
	}

	private static void send(OutputStream out, String data) throws IOException {
		byte[] body = ("+++" + data + "+++" + (char) ETX).getBytes(StandardCharsets.UTF_8);
		byte[] head = (String.valueOf((char) STX) + String.format("%03d", body.length + 4)).getBytes(StandardCharsets.UTF_8);
		byte[] frame = Arrays.copyOf(head, head.length + body.length);
		System.arraycopy(body, 0, frame, head.length, body.length);
		// one write, so that the client's single read gets the whole frame
		out.write(frame);
		out.flush();
	}

	public static void main(String[] args) throws IOException {
		BackupServer server = new BackupServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Backup server on 127.0.0.1:" + server.getPort() + ", folder " + args[0]);
		server.run();
	}
}
