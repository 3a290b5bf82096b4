/*
 * Stand-in for the Mindray WATO PRO anaesthesia machine, which cannot be had here. It is not part
 * of the program: it plays the device's side of the HL7-over-TCP link that RAM listens on.
 *
 * Usage: java stubs/WatoProStub.java [host] [port]   (defaults 127.0.0.1 1550)
 * It connects, sends one HL7 message whose MSH header names MINDRAY_WATOPRO-SERIES, then one message
 * per line of standard input. A line lists code=value pairs, e.g. "151957=18 151784=15 113=2";
 * each pair becomes a numeric (NM) OBX segment stamped with the current time and zone. Messages go
 * out a pause apart, since the listener has no framing and two must not arrive in one read.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WatoProStub {

    private static final String HEADER = "MSH|^~\\&|MINDRAY_WATOPRO-SERIES^^|||||ORU^R01|1|P|2.3.1|\r";

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 1550;
        try (Socket socket = new Socket(host, port);
             BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            OutputStream out = socket.getOutputStream();
            send(out, HEADER);
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isBlank()) {
                    send(out, HEADER + segments(line.trim()));
                }
            }
        }
    }

    private static String segments(String line) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssZ").format(new Date());
        StringBuilder message = new StringBuilder();
        int index = 1;
        for (String pair : line.split("\\s+")) {
            String[] codeValue = pair.split("=", 2);
            // index|type|tag|tag2(code)|value|unit|range|abnormal|||status|||time|
            message.append("OBX|").append(index++).append("|NM||").append(codeValue[0]).append('|')
                    .append(codeValue[1]).append("||||||F|||").append(time).append("|\r");
        }
        return message.toString();
    }

    private static void send(OutputStream out, String message) throws Exception {
        out.write(message.getBytes(StandardCharsets.UTF_8));
        out.flush();
        Thread.sleep(500);
    }
}
