/*
 * Stand-in for the shop's server (https://shop.example), which can't be had: written from the
 * app's calls (see ../shared/api.md), not from the real server. It answers the app's GET
 * requests (parameters in HTTP headers, JSON replies with a success/message envelope) from the
 * in-memory state of ShopState, and serves plain HTML pages and placeholder images for the web view.
 * It speaks plain HTTP/1.1 itself over a ServerSocket, one pooled thread per connection: the JDK's
 * com.sun.net.httpserver refuses header names with brackets (requests[0]) with "400 Bad Request".
 *
 * Run: java -cp <classes>:<android-all jar> shopstub.ShopServer [port]   (default 8077, 127.0.0.1)
 * Tests: ShopServer.start(0) ... baseUrl() ... stop().
 * What a real shop sends by SMS or e-mail (OTP codes, reset links, verification codes) and the
 * messages users send it are printed to stdout with the prefix "[shop-outbox]" and kept in outbox().
 *
 * Choices the app's code leaves open:
 * - Orders: GET /api/v2/order with headers voucher (voucher id), phone, customer_id (when the product
 *   has a customer-id label), payment (an id from `payments`, "balance" pays from the balance),
 *   quantity (optional, 1) and pin
 *   (optional; checked when sent). Reply {success, message, results:{id}}.
 * - Header values that are RFC 2047 encoded words (=?UTF-8?B?<base64>?=) are decoded: the app sends
 *   values with line breaks or other non-printable characters that way. A folded header line (a
 *   continuation line starting with a space) joins its header with "\n".
 * - `get` refuses an account that misses a required verification (error_code "unverified"); a
 *   failing lookup resource (e.g. transaction_details of another account) fails the whole reply.
 * - notifications `status`: "0" unread, "1" read, anything else ("2") all.
 */
package shopstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopstub.ShopState.Account;
import shopstub.ShopState.Captcha;
import shopstub.ShopState.Deposit;
import shopstub.ShopState.Entry;
import shopstub.ShopState.Note;
import shopstub.ShopState.Payment;
import shopstub.ShopState.Product;
import shopstub.ShopState.Status;
import shopstub.ShopState.Testimonial;
import shopstub.ShopState.Trx;
import shopstub.ShopState.Voucher;

import static shopstub.ShopState.DAY;
import static shopstub.ShopState.obj;
import static shopstub.ShopState.rp;
import static shopstub.ShopState.date;

public final class ShopServer {
    private static final Pattern REQUEST = Pattern.compile("requests\\[([^\\]]*)\\](?:\\[([^\\]]*)\\])?");
    private static final Pattern PAYMENT_URL = Pattern.compile("/payment/([^/]+)/(trx|deposit)/(\\d+)");
    private static final Pattern COMPLAINT = Pattern.compile("^Komplain (Transaksi|Deposit) ID: (\\d+)");
    private static final Pattern ADDRESS = Pattern.compile("[^,]{3,32}, [^,]{3,32}, [^,-]{3,32} [0-9]{5} - [^,-]{3,32}");
    private static final String COOKIE = "shop_session";
    private static final int DEPOSIT_MIN = 10000, DEPOSIT_MAX = 10000000, DEPOSIT_MULTIPLE = 1000;

    private final ServerSocket socket;
    private final ExecutorService pool;
    private final ShopState shop;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;

    /** Something the shop sent out (SMS, e-mail) or received from a user (feedback). */
    public record Message(String channel, String username, String to, String text) {
        @Override public String toString() { return channel.toUpperCase(Locale.ROOT) + " " + username + " -> " + to + ": " + text; }
    }

    private ShopServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stub");
            t.setDaemon(true);
            return t;
        });
        shop = new ShopState("http://127.0.0.1:" + socket.getLocalPort());
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
    public static ShopServer start(int port) {
        try {
            ShopServer server = new ShopServer(port);
            Thread accept = new Thread(server::acceptLoop, "shop-stub-accept");
            accept.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8077);
        System.out.println("Shop stand-in server on port " + server.port() + ": " + server.baseUrl());
        System.out.println("Seed accounts: budi / budi12345 (OTP by SMS, reseller), sari / sari12345 (no OTP),"
                + " andi / andi12345 (e-mail not verified: startup sends him to verification),"
                + " dewi / dewi12345 (no OTP, ten published testimonials)");
        System.out.println("SMS/e-mail the shop would send (OTP codes, links) and user messages print as [shop-outbox] lines.");
    }

    public int port() { return socket.getLocalPort(); }

    public String baseUrl() { return shop.baseUrl; }

    public void stop() {
        running = false;
        try {
            socket.close();
            for (Socket client : connections) client.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** The last code (login OTP or verification code) sent to the user by SMS or e-mail, or null. */
    public String lastOtp(String username) {
        synchronized (shop) {
            return shop.lastCodes.get(username.toLowerCase(Locale.ROOT));
        }
    }

    /** Everything sent by SMS/e-mail and every message received, oldest first. */
    public List<Message> outbox() {
        synchronized (shop) {
            return new ArrayList<>(shop.outbox);
        }
    }

    /** The code drawn in the user's current payment captcha, or null. */
    public String lastCaptcha(String username) {
        synchronized (shop) {
            for (Captcha c : shop.captchas.values()) if (c.user.username.equalsIgnoreCase(username)) return c.code;
            return null;
        }
    }

    public int balance(String username) {
        synchronized (shop) {
            return shop.balance(shop.account(username));
        }
    }

    /** The ids of the user's transactions, oldest first. */
    public List<Integer> transactionIds(String username) {
        synchronized (shop) {
            return shop.trxs.stream().filter(t -> t.user == shop.account(username)).map(t -> t.id).toList();
        }
    }

    /** Sets the hours deposits are taken on a day ("sun".."sat") as "HH:mm - HH:mm"; "" takes none that day. */
    public void depositHours(String day, String hours) {
        synchronized (shop) {
            shop.depositHours.put(day, hours);
        }
    }

    /** Moves the shop's clock forward, e.g. to let payments expire. */
    public void advanceClock(long seconds) {
        synchronized (shop) {
            shop.clockOffset += seconds;
        }
    }

    /** The shop's setting for its logo on printed receipts (on by default). */
    public void setPrintLogo(boolean on) {
        synchronized (shop) {
            shop.printLogo = on;
        }
    }

    /** The shop's setting for a "Hubungi Kami" page in its menu (on by default): off, the app's drawer opens its contact screen. */
    public void setContactPage(boolean on) {
        synchronized (shop) {
            shop.contactPage = on;
        }
    }

    /** Runs the task while the shop answers nothing: replies wait for its end, as over a slow network. */
    public void whileHeld(Runnable task) {
        synchronized (shop) {
            task.run();
        }
    }

    // ---- transport ------------------------------------------------------------------------------

    /** One request: its path, headers with lower-cased names, and the query (raw and decoded). */
    private static final class Req {
        final String path, rawQuery;
        final Map<String, String> h = new HashMap<>();
        final Map<String, String> query = new HashMap<>();

        Req(String target) {
            int q = target.indexOf('?');
            path = pct(q < 0 ? target : target.substring(0, q));
            rawQuery = q < 0 ? "" : target.substring(q + 1);
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), pct(pair.substring(eq + 1).replace('+', ' ')));
            }
        }

        String h(String name) { return h.getOrDefault(name, ""); }
    }

    private record Reply(int status, String type, byte[] body, String location, String cookie) {}

    private static Reply json(JSONObject o) {
        return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8), null, null);
    }

    private static Reply ok(String message) { return json(obj("success", true, "message", message)); }

    private static Reply fail(String message) { return json(obj("success", false, "message", message)); }

    private static Reply redirect(String location, String cookie) { return new Reply(302, "text/plain", new byte[0], location, cookie); }

    private void acceptLoop() {
        while (running) {
            try {
                Socket client = socket.accept();
                connections.add(client);
                try {
                    pool.execute(() -> serve(client));
                } catch (RejectedExecutionException e) {
                    client.close(); // accepted while stop() ran: never served, so closed here
                }
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    /** Serves one connection: requests one after another (keep-alive) until the client closes. */
    private void serve(Socket client) {
        try (client) {
            client.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = new BufferedOutputStream(client.getOutputStream());
            for (String line; (line = readLine(in)) != null; ) {
                if (line.isEmpty()) continue;
                String[] start = line.split(" ");
                // A malformed request line closes the connection with no reply, where an HTTP
                // server answers 400 Bad Request.
                if (start.length != 3) return;
                Req r = new Req(start[1]);
                String last = null;
                for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                    int colon = header.indexOf(':');
                    if ((header.startsWith(" ") || header.startsWith("\t")) && last != null) {
                        r.h.put(last, r.h.get(last) + "\n" + header.trim()); // obs-fold: kept as a line break
                    } else if (colon > 0) {
                        last = header.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                        r.h.put(last, encodedWord(header.substring(colon + 1).trim()));
                    }
                }
                // Only a Content-Length body is skipped. A chunked request body, which HTTP/1.1
                // servers must accept, is left unread, and its bytes would be read as the next
                // request line.
                in.skipNBytes(number(r.h("content-length"), 0));
                Reply reply = respond(r);
                boolean close = r.h("connection").equalsIgnoreCase("close") || start[2].equals("HTTP/1.0");
                String reason = reply.status() < 300 ? " OK" : reply.status() < 400 ? " Found" : " Error";
                StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status() + reason);
                head.append("\r\nContent-Type: ").append(reply.type()).append("\r\nContent-Length: ").append(reply.body().length);
                if (reply.location() != null) head.append("\r\nLocation: ").append(reply.location());
                if (reply.cookie() != null) head.append("\r\nSet-Cookie: ").append(reply.cookie());
                head.append(close ? "\r\nConnection: close\r\n\r\n" : "\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                if (!start[0].equals("HEAD")) out.write(reply.body());
                out.flush();
                if (close) return;
            }
        } catch (IOException e) {
            // the client went away or idled out
        } finally {
            connections.remove(client);
        }
    }

    /** One line of bytes up to LF (a CR before it dropped), as UTF-8; null at the end of input. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') line.write(b);
        if (b == -1 && line.size() == 0) return null;
        String s = line.toString(StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private Reply respond(Req r) {
        try {
            synchronized (shop) {
                shop.expire();
                return route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, "application/json; charset=utf-8",
                    obj("success", false, "message", "Kesalahan server: " + e).toString().getBytes(StandardCharsets.UTF_8), null, null);
        }
    }

    private Reply route(Req r) throws Exception {
        if (r.path.startsWith("/api/v2/")) return api(r.path.substring(8), r);
        Matcher m = PAYMENT_URL.matcher(r.path);
        if (m.matches()) return confirmPayment(r, m.group(1), m.group(2), Integer.parseInt(m.group(3)));
        if (r.path.startsWith("/assets/")) {
            byte[] png = ShopState.placeholder(r.path);
            return new Reply(200, "image/png", png, null, null);
        }
        return page(r);
    }

    /** Decodes an RFC 2047 encoded word (=?UTF-8?B?...?=); any other value is returned as it is. */
    static String encodedWord(String v) {
        if (!v.startsWith("=?UTF-8?B?") || !v.endsWith("?=")) return v;
        return new String(Base64.getDecoder().decode(v.substring(10, v.length() - 2)), StandardCharsets.UTF_8);
    }

    /** Decodes %XX escapes (UTF-8) and leaves everything else, '+' included, as it is. */
    static String pct(String s) {
        if (!s.contains("%")) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2])) {
                out.write(Integer.parseInt(new String(bytes, i + 1, 2, StandardCharsets.US_ASCII), 16));
                i += 2;
            } else {
                out.write(bytes[i]);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(byte b) { return Character.digit(b, 16) >= 0; }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    private Account auth(Req r) {
        Account a = shop.account(r.h("auth_username"));
        return a != null && a.tokens.contains(r.h("auth_token")) ? a : null;
    }

    // ---- API ------------------------------------------------------------------------------------

    private Reply api(String name, Req r) throws Exception {
        switch (name) {
            case "login": return login(r);
            case "forgot-password": return forgotPassword(r);
            case "autologin": return autologin(r);
            default: break;
        }
        Account a = auth(r);
        if (a == null) return fail("Sesi Anda tidak valid atau telah berakhir. Silakan masuk kembali.");
        switch (name) {
            case "get": return get(a, r);
            case "my_verification": return json(obj("success", true, "message", "OK", "results", verifications(a)));
            case "order": return order(a, r);
            case "cancel_transaction": return cancelTransaction(a, r);
            case "deposit": return deposit(a, r);
            case "cancel_deposit": return cancelDeposit(a, r);
            case "send-feedback": return sendFeedback(a, r);
            case "send-testimonial": return sendTestimonial(a, r);
            case "notifications-mark-as-read": return markRead(a, r);
            case "delete-notifications": return deleteNotifications(a, r);
            case "update-profile": return updateProfile(a, r);
            case "change-password": return changePassword(a, r);
            case "change-pin": return changePin(a, r);
            case "update-security": return updateSecurity(a, r);
            default: return new Reply(404, "application/json; charset=utf-8",
                    obj("success", false, "message", "Perintah tidak dikenal: " + name).toString().getBytes(StandardCharsets.UTF_8), null, null);
        }
    }

    private Reply login(Req r) {
        Account a = shop.account(r.h("username"));
        String password = r.h("password");
        if (a == null) return fail("Username atau password salah.");
        String pending = shop.otps.get(a.username);
        if (pending != null && pending.equals(password)) {
            shop.otps.remove(a.username);
            return signIn(a);
        }
        if (!a.password.equals(password)) {
            return fail(pending != null && password.matches("\\d{5}") ? "Kode OTP salah." : "Username atau password salah.");
        }
        if (a.otp.isEmpty()) return signIn(a);
        String code = shop.code(5);
        shop.otps.put(a.username, code);
        String to = shop.sendCode(a, a.otp, code, "Kode OTP masuk Anda: " + code + ". Jangan berikan kode ini kepada siapa pun.");
        return json(obj("success", true, "message", "Kode OTP telah dikirim.",
                "results", obj("otp", a.otp, "otp_value", ShopState.mask(to))));
    }

    private Reply signIn(Account a) {
        String token = shop.hex(16);
        a.tokens.add(token);
        if (a.loginNotify) {
            long now = shop.now();
            shop.notify(a, now, "Login baru", "Akun Anda baru saja masuk dari aplikasi pada " + date(now) + ".", "/akun/pengaturan");
            shop.send("email", a, a.email, "Pemberitahuan: akun Anda masuk pada " + date(now) + ".");
        }
        return json(obj("success", true, "message", "Berhasil masuk.", "results", obj("otp", "", "token", token)));
    }

    private Reply forgotPassword(Req r) {
        String user = r.h("user");
        if (user.length() < 4) return fail("Masukkan username atau email.");
        Account a = shop.account(user);
        for (Account x : shop.accounts.values()) if (x.email.equalsIgnoreCase(user)) a = x;
        if (a == null) return fail("Akun tidak ditemukan.");
        String token = shop.hex(16);
        shop.resetTokens.put(token, a.username);
        shop.send("email", a, a.email, "Atur ulang password Anda: " + shop.baseUrl + "/user/reset-password?token=" + token);
        return ok("Link untuk mengatur ulang password telah dikirim ke " + ShopState.mask(a.email) + ".");
    }

    /** Logs the web view in (a session cookie) and redirects to the Base64 `redirect` on this host. */
    private Reply autologin(Req r) {
        Map<String, String> q = new HashMap<>();
        for (String pair : r.rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), pct(pair.substring(eq + 1)));
        }
        Account a = shop.account(q.get("auth_username"));
        String target = "/";
        try {
            String url = new String(Base64.getMimeDecoder().decode(q.getOrDefault("redirect", "").replace(' ', '+')), StandardCharsets.UTF_8);
            URI uri = URI.create(url.trim());
            if (uri.getRawPath() != null && !uri.getRawPath().isEmpty()) target = uri.getRawPath();
            if (uri.getRawQuery() != null) target += "?" + uri.getRawQuery();
        } catch (IllegalArgumentException e) {
            target = "/";
        }
        // Without a valid token (a guest, e.g. on the register page) pages open to all are reached; account pages ask for a login.
        if (a == null || !a.tokens.contains(q.getOrDefault("auth_token", ""))) return redirect(shop.baseUrl + (target.startsWith("/akun") ? "/user/login" : target), null);
        String sid = shop.hex(16);
        shop.sessions.put(sid, a.username);
        return redirect(shop.baseUrl + target, COOKIE + "=" + sid + "; Path=/; HttpOnly");
    }

    /** The batched `get`: requests[N] = resource, or requests[resource][param] = value. */
    private Reply get(Account a, Req r) throws Exception {
        if (!a.passesGate()) {
            return json(obj("success", false, "error_code", "unverified",
                    "message", "Akun Anda belum terverifikasi. Silakan selesaikan verifikasi terlebih dahulu."));
        }
        Map<String, Map<String, String>> asks = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.h.entrySet()) {
            Matcher m = REQUEST.matcher(e.getKey());
            if (!m.matches()) continue;
            if (m.group(2) != null) asks.computeIfAbsent(m.group(1), k -> new HashMap<>()).put(m.group(2), e.getValue());
            else asks.computeIfAbsent(m.group(1).matches("\\d+") ? e.getValue() : m.group(1), k -> new HashMap<>());
        }
        JSONObject out = obj("success", true, "message", "OK");
        for (Map.Entry<String, Map<String, String>> e : asks.entrySet()) {
            JSONObject part = resource(a, e.getKey(), e.getValue());
            out.put(e.getKey(), part);
            if (!part.optBoolean("success", true) && out.getBoolean("success")) {
                out.put("success", false);
                out.put("message", part.getString("message"));
            }
        }
        return json(out);
    }

    private static JSONObject results(Object results) { return obj("results", results); }

    private static JSONObject missing(String message) { return obj("success", false, "message", message); }

    private JSONObject resource(Account a, String name, Map<String, String> p) {
        switch (name) {
            case "products": return results(list(shop.products.values(), this::product));
            case "main_page": return results(mainPage());
            case "regional": return results(shop.regional);
            case "payments": return results(list(shop.payments.values(), this::payment));
            case "account": return results(obj("id", a.id, "username", a.username, "name", a.name, "email", a.email,
                    "phone", a.phone, "balance", shop.balance(a), "balance_str", rp(shop.balance(a))));
            case "navigation_menu": {
                JSONArray menu = new JSONArray(List.of(obj("url", "/blog", "label", "Blog"),
                        obj("url", "/tos", "label", "Syarat & Ketentuan"), obj("url", "/akun/reseller", "label", "Reseller")));
                return results(shop.contactPage ? menu.put(obj("url", "/kontak", "label", "Hubungi Kami")) : menu);
            }
            case "account_menu": return results(new JSONArray(List.of(obj("url", "/akun/reseller", "label", "Reseller"),
                    obj("url", "/akun/verifikasi", "label", "Verifikasi"), obj("url", "/akun/pengaturan", "label", "Pengaturan"))));
            case "unread_notification_count":
                return obj("result", (int) shop.notes.stream().filter(n -> n.user == a && !n.read).count());
            case "balance": return results(obj("balance", shop.balance(a), "balance_str", rp(shop.balance(a))));
            case "account_details": return results(accountDetails(a));
            case "my_verification": return results(verifications(a));
            case "validators": return results(list(shop.validators, v -> obj("regex", v.regex(), "providers", new JSONArray(v.providers()))));
            case "vouchers": return vouchers(p.getOrDefault("product", ""));
            case "recaptcha_key": return obj("result", "");
            case "print_logo": return obj("result", shop.printLogo);
            case "faqs": return results(faqs());
            case "testimonial": return p.containsKey("transaction_id") ? testimonialOf(a, number(p.get("transaction_id"), 0)) : testimonials(a, p);
            case "transactions": return transactions(a, p);
            case "transaction_details": {
                Trx t = shop.trx(a, number(p.get("id"), 0));
                return t == null ? missing("Transaksi tidak ditemukan.") : obj("success", true, "results", trxDetails(t));
            }
            case "deposit_terms": return results(depositTerms());
            case "deposit_history":
                return paged(newest(shop.deposits, d -> d.user == a, d -> d.time), p, d -> flags(obj("id", d.id,
                        "amount_str", rp(d.amount), "payment", shop.payments.get(d.payment).name, "status", d.status.label,
                        "date", date(d.time)), d.status));
            case "deposit_details": {
                Deposit d = shop.deposit(a, number(p.get("id"), 0));
                return d == null ? missing("Deposit tidak ditemukan.") : obj("success", true, "results", depositDetails(d));
            }
            case "notifications": return notifications(a, p);
            case "balance_history": return balanceHistory(a, p);
            case "payment_captcha": return paymentCaptcha(a, p.getOrDefault("payment", ""));
            default: return missing("Data tidak dikenal: " + name);
        }
    }

    private static <T> JSONArray list(Iterable<T> items, Function<T, JSONObject> row) {
        JSONArray out = new JSONArray();
        for (T item : items) out.put(row.apply(item));
        return out;
    }

    private static <T> List<T> newest(List<T> items, Predicate<T> filter, Function<T, Long> time) {
        List<T> out = new ArrayList<>(items.stream().filter(filter).toList());
        Collections.reverse(out); // equal times: the later one first
        out.sort(Comparator.comparing(time).reversed());
        return out;
    }

    /** One 1-based page of the items, with the total page count. */
    private static <T> JSONObject paged(List<T> items, Map<String, String> p, Function<T, JSONObject> row) {
        int page = Math.max(1, number(p.get("page"), 1));
        int from = (page - 1) * ShopState.PAGE_SIZE;
        List<T> slice = from >= items.size() ? List.of() : items.subList(from, Math.min(items.size(), from + ShopState.PAGE_SIZE));
        return obj("pages", Math.max(1, (items.size() + ShopState.PAGE_SIZE - 1) / ShopState.PAGE_SIZE), "results", list(slice, row));
    }

    private static JSONObject flags(JSONObject o, Status s) {
        return ShopState.put(o, "is_success", s == Status.SUCCESS, "is_in_process", s == Status.PROCESS,
                "is_waiting_payment", s == Status.WAITING, "is_refund", s == Status.REFUND,
                "is_expired", s == Status.EXPIRED, "is_cancel", s == Status.CANCEL);
    }

    private String asset(String name) { return shop.baseUrl + "/assets/" + name + ".png"; }

    private JSONObject product(Product p) {
        JSONObject labels = obj("provider", p.providerLabel, "voucher", p.voucherLabel);
        if (p.customerIdLabel != null) ShopState.put(labels, "customer_id", p.customerIdLabel);
        return obj("id", p.id, "name", p.name, "image", asset(p.id), "labels", labels);
    }

    private JSONObject payment(Payment p) {
        return obj("id", p.id, "name", p.name, "logo", asset("pay-" + p.id), "template", p.template, "rate", 0, "round", 0,
                "disabled", p.disabled);
    }

    private JSONArray mainPage() {
        JSONArray banners = new JSONArray(List.of(obj("image", asset("banner-promo"), "url", "/promo/pulsa-hemat"),
                obj("image", asset("banner-reseller"), "url", "/akun/reseller"), obj("image", asset("banner-blog"), "url", "")));
        return new JSONArray(List.of(obj("id", "banner", "data", banners), obj("id", "category")));
    }

    private JSONObject voucher(Voucher v) {
        return obj("id", v.id, "code", v.code, "name", v.name, "image_thumbnail", asset("v" + v.id), "price", v.price,
                "price_str", rp(v.price), "shipping", v.shipping, "weight", v.weight, "min_qty", 1, "max_qty", 1, "status", v.status,
                "description", v.description, "provider", obj("id", v.providerId, "name", shop.providers.get(v.providerId)));
    }

    private JSONObject vouchers(String productId) {
        if (shop.product(productId) == null) return missing("Produk tidak ditemukan.");
        return results(list(shop.vouchers.stream().filter(v -> v.productId.equals(productId)).toList(), this::voucher));
    }

    private JSONObject verifications(Account a) {
        return obj("required", obj("phone", ShopState.REQUIRE_PHONE, "email", ShopState.REQUIRE_EMAIL, "ktp", ShopState.REQUIRE_KTP),
                "verifications", obj("phone", obj("data", a.phone, "verified", a.phoneVerified),
                        "email", obj("data", a.email, "verified", a.emailVerified),
                        "ktp", obj("data", a.ktpVerified ? "Terverifikasi" : "", "verified", a.ktpVerified)));
    }

    private JSONObject accountDetails(Account a) {
        int balance = shop.balance(a);
        return obj("id", a.id, "username", a.username, "name", a.name, "email", a.email,
                "gender", a.gender.equals("female") ? "Perempuan" : "Laki-laki", "phone", a.phone, "address", a.address,
                "balance", balance, "balance_str", rp(balance), "status", a.verified() ? "Terverifikasi" : "Belum Terverifikasi",
                "type", a.type, "total_trx", (int) shop.trxs.stream().filter(t -> t.user == a).count(),
                "reg_date", ShopState.DAY_TEXT.format(ShopState.day(a.regDate)),
                "data", obj("phone_verified", a.phoneVerified, "email_verified", a.emailVerified, "ktp_verified", a.ktpVerified,
                        "otp", a.otp, "login_notify", a.loginNotify, "order_verify_password", a.orderVerify));
    }

    private static JSONArray faqs() {
        String[][] faq = {
                {"Bagaimana cara membeli pulsa?", "Pilih produk di beranda, masukkan nomor HP, pilih nominal lalu metode pembayaran."},
                {"Berapa lama pulsa masuk?", "Biasanya kurang dari 1 menit setelah pembayaran diterima."},
                {"Bagaimana cara deposit saldo?", "Buka menu Saldo, tekan Tambah Saldo, masukkan jumlah dan pilih bank tujuan."},
                {"Transaksi gagal, apakah uang kembali?", "Ya, dana transaksi gagal dikembalikan ke saldo akun Anda."},
                {"Bagaimana menjadi reseller?", "Buka halaman Reseller dari menu akun dan ikuti petunjuknya."}};
        JSONArray out = new JSONArray();
        for (int i = 0; i < faq.length; i++) out.put(obj("id", i + 1, "title", faq[i][0], "content", faq[i][1]));
        return out;
    }

    private JSONObject testimonialOf(Account a, int trxId) {
        Trx t = shop.trx(a, trxId);
        if (t == null) return missing("Transaksi tidak ditemukan.");
        Testimonial m = shop.testimonialOf(t);
        return obj("success", true, "results", m == null ? false : obj("id", m.id, "name", a.name, "phone", ShopState.mask(a.phone),
                "is_published", m.published, "message", m.message, "timestamp", (int) m.time, "date", date(m.time)));
    }

    private JSONObject testimonials(Account a, Map<String, String> p) {
        return paged(newest(shop.testimonials, m -> m.published || m.user == a, m -> m.time), p, m -> obj("is_user", m.user == a,
                "name", m.user.name, "phone", ShopState.mask(m.user.phone), "message", m.message, "date", date(m.time)));
    }

    private JSONObject transactions(Account a, Map<String, String> p) {
        String sid = p.getOrDefault("sid", "").trim(), status = p.getOrDefault("status", "all");
        LocalDate from, to;
        try {
            from = p.getOrDefault("dari_tanggal", "").isEmpty() ? LocalDate.MIN : LocalDate.parse(p.get("dari_tanggal"), ShopState.DAY_TEXT);
            to = p.getOrDefault("ke_tanggal", "").isEmpty() ? LocalDate.MAX : LocalDate.parse(p.get("ke_tanggal"), ShopState.DAY_TEXT);
        } catch (DateTimeParseException e) {
            return missing("Format tanggal harus dd-MM-yyyy.");
        }
        return paged(newest(shop.trxs, t -> t.user == a
                && (sid.isEmpty() || String.valueOf(t.id).equals(sid) || t.phone.contains(sid) || t.customerId.contains(sid))
                && !ShopState.day(t.time).isBefore(from) && !ShopState.day(t.time).isAfter(to)
                && (status.isEmpty() || status.equals("all") || t.status.name().equalsIgnoreCase(status)), t -> t.time), p,
                t -> flags(obj("id", t.id, "image", "", "product", obj("id", t.voucher.productId, "name", shop.product(t.voucher.productId).name),
                        "provider", obj("id", t.voucher.providerId, "name", shop.providers.get(t.voucher.providerId)),
                        "voucher", obj("id", t.voucher.id, "name", t.voucher.name), "customer_id", t.customerId, "phone", t.phone,
                        "price_str", rp(t.price), "status", t.status.label, "date", date(t.time)), t.status));
    }

    private JSONObject trxDetails(Trx t) {
        Payment pay = shop.payments.get(t.payment);
        JSONObject o = obj("id", t.id, "image", "", "product", obj("id", t.voucher.productId, "name", shop.product(t.voucher.productId).name),
                "provider", obj("id", t.voucher.providerId, "name", shop.providers.get(t.voucher.providerId)),
                "voucher", obj("id", t.voucher.id, "name", t.voucher.name), "weight", String.valueOf(t.voucher.weight),
                "payment", obj("id", pay.id, "name", pay.name, "logo", asset("pay-" + pay.id)),
                "customer_id", t.customerId, "phone", t.phone, "quantity", t.quantity, "original_amount", rp(t.voucher.price),
                "price_str", rp(t.price), "date", date(t.time), "status", t.status.label, "sn", t.sn, "status_info", t.note,
                "expired_time", date(t.time + DAY), "shipping", t.shipping == null ? false : t.shipping);
        if (t.status == Status.WAITING && pay.account != null) ShopState.put(o, "bank_account", obj("account", pay.account, "name", pay.holder));
        return flags(o, t.status);
    }

    private JSONObject depositTerms() {
        return obj("allow_deposit", shop.depositOpen(shop.now()), "min", DEPOSIT_MIN, "max", DEPOSIT_MAX, "multiple", DEPOSIT_MULTIPLE,
                "days", new JSONObject(shop.depositHours),
                "payments", list(shop.payments.values().stream().filter(p -> p.forDeposit && !p.disabled).toList(),
                        p -> obj("id", p.id, "name", p.name, "rate", 0, "round", 0, "min", p.min, "max", p.max, "template", p.template)));
    }

    private JSONObject depositDetails(Deposit d) {
        Payment pay = shop.payments.get(d.payment);
        JSONObject o = obj("id", d.id, "invoice_id", "INV/DEP/" + d.id, "amount", d.amount, "amount_str", rp(d.amount),
                "payment_id", pay.id, "payment_logo", asset("pay-" + pay.id), "payment", pay.name, "status", d.status.label,
                "expired_time", date(d.time + DAY), "date", date(d.time));
        if (d.status == Status.WAITING && pay.account != null) ShopState.put(o, "bank_account", obj("account", pay.account, "name", pay.holder));
        return flags(o, d.status);
    }

    private JSONObject notifications(Account a, Map<String, String> p) {
        String status = p.getOrDefault("status", "2");
        return paged(newest(shop.notes, n -> n.user == a && (status.equals("0") ? !n.read : !status.equals("1") || n.read), n -> n.time), p,
                n -> obj("id", n.id, "title", n.title, "message", n.message, "link", n.link, "date", date(n.time),
                        "is_already_read", n.read, "is_feedback", n.feedback, "is_for_admin", false));
    }

    private JSONObject balanceHistory(Account a, Map<String, String> p) {
        String kind = p.getOrDefault("jenis", "all");
        Map<Entry, Integer> after = new HashMap<>();
        int saldo = 0;
        List<Entry> mine = new ArrayList<>(shop.ledger.stream().filter(e -> e.user == a).toList());
        mine.sort(Comparator.comparingLong(e -> e.time));
        for (Entry e : mine) after.put(e, saldo += e.kredit - e.debet);
        return paged(newest(mine, e -> kind.equals("debet") ? e.debet > 0 : !kind.equals("kredit") || e.kredit > 0, e -> e.time), p,
                e -> obj("id", e.id, "debet", rp(e.debet), "kredit", rp(e.kredit), "saldo_akhir", rp(after.get(e)),
                        "keterangan", e.text, "tanggal", date(e.time)));
    }

    /** Draws a new captcha for the user; the confirm call must bring back the code and the hash/time pair. */
    private JSONObject paymentCaptcha(Account a, String payment) {
        if (!shop.payments.containsKey(payment)) return missing("Metode pembayaran tidak dikenal.");
        shop.captchas.values().removeIf(c -> c.user == a);
        Captcha c = new Captcha();
        c.user = a;
        c.code = shop.code(4);
        c.time = String.valueOf(shop.now());
        c.payment = payment;
        String hash = shop.hex(8);
        shop.captchas.put(hash, c);
        return obj("success", true, "results", obj("token", Base64.getEncoder().encodeToString((hash + ":" + c.time).getBytes(StandardCharsets.UTF_8)),
                "captcha", "data:image/png;base64," + Base64.getEncoder().encodeToString(shop.captchaImage(c.code))));
    }

    private Reply order(Account a, Req r) {
        Voucher v = shop.voucher(number(r.h("voucher"), 0));
        if (v == null) return fail("Produk tidak ditemukan.");
        Product product = shop.product(v.productId);
        if (!r.h("product").isEmpty() && !r.h("product").equals(v.productId)) return fail("Produk tidak ditemukan.");
        if (v.status != 0) return fail(v.name + " sedang gangguan, silakan pilih produk lain.");
        if (v.shipping != 0) return fail("Produk fisik hanya dapat dipesan melalui website.");
        String phone = r.h("phone").replaceAll("[^0-9]", "").replaceFirst("^628", "08");
        if (phone.length() < 10 || phone.length() > 14) return fail("Nomor HP tidak valid.");
        if (shop.validators.stream().noneMatch(x -> x.providers().contains(v.providerId) && Pattern.compile(x.regex()).matcher(phone).find())) {
            return fail("Nomor " + phone + " bukan nomor " + shop.providers.get(v.providerId) + ".");
        }
        String customerId = r.h("customer_id");
        if (product.customerIdLabel != null && customerId.length() < 4) return fail(product.customerIdLabel + " tidak valid.");
        if (product.customerIdLabel == null) customerId = "";
        Payment pay = shop.payments.get(r.h("payment"));
        if (pay == null || pay.disabled) return fail("Metode pembayaran tidak tersedia.");
        int quantity = r.h("quantity").isEmpty() ? 1 : number(r.h("quantity"), 0);
        if (quantity != 1) return fail("Jumlah pembelian tidak valid.");
        if (!r.h("pin").isEmpty() && !r.h("pin").equals(a.pin)) return fail("PIN transaksi salah.");
        if (pay.id.equals("balance") && shop.balance(a) < v.price * quantity) {
            return fail("Saldo tidak cukup. Saldo Anda " + rp(shop.balance(a)) + ", harga " + rp(v.price * quantity) + ".");
        }
        Trx t = shop.order(a, v, phone, customerId, pay, quantity, shop.now());
        return json(obj("success", true, "message", "Transaksi #" + t.id + " berhasil dibuat.", "results", obj("id", t.id)));
    }

    private Reply cancelTransaction(Account a, Req r) {
        Trx t = shop.trx(a, number(r.h("id"), 0));
        if (t == null) return fail("Transaksi tidak ditemukan.");
        if (t.status != Status.WAITING) return fail("Transaksi ini tidak dapat dibatalkan.");
        shop.cancel(t, shop.now());
        return ok("Transaksi #" + t.id + " telah dibatalkan.");
    }

    private Reply deposit(Account a, Req r) {
        String amountText = r.h("amount");
        Payment pay = shop.payments.get(r.h("payment"));
        String refusal = null;
        int amount = amountText.matches("\\d{1,9}") ? Integer.parseInt(amountText) : -1;
        if (!shop.depositOpen(shop.now())) refusal = "Deposit sedang tidak tersedia, silakan coba lagi pada jam operasional.";
        else if (pay == null || !pay.forDeposit || pay.disabled) refusal = "Metode pembayaran tidak tersedia.";
        else if (amount < DEPOSIT_MIN || amount > DEPOSIT_MAX) refusal = "Jumlah deposit " + rp(DEPOSIT_MIN) + " - " + rp(DEPOSIT_MAX) + ".";
        else if (amount % DEPOSIT_MULTIPLE != 0) refusal = "Jumlah deposit harus kelipatan " + rp(DEPOSIT_MULTIPLE) + ".";
        else if (amount < pay.min || (pay.max != 0 && amount > pay.max)) refusal = "Jumlah deposit tidak sesuai batas " + pay.name + ".";
        if (refusal != null) return json(obj("success", true, "status", false, "message", refusal));
        Deposit d = shop.deposit(a, amount, pay, shop.now());
        return json(obj("success", true, "status", true, "message", "Deposit #" + d.id + " dibuat, silakan lakukan pembayaran.",
                "results", obj("id", d.id)));
    }

    private Reply cancelDeposit(Account a, Req r) {
        Deposit d = shop.deposit(a, number(r.h("id"), 0));
        if (d == null) return fail("Deposit tidak ditemukan.");
        if (d.status != Status.WAITING) return fail("Deposit ini tidak dapat dibatalkan.");
        shop.cancelDeposit(d, shop.now());
        return ok("Deposit #" + d.id + " telah dibatalkan.");
    }

    private Reply sendFeedback(Account a, Req r) {
        String message = r.h("message").trim();
        if (message.length() < 2) return fail("Pesan terlalu pendek.");
        Matcher m = COMPLAINT.matcher(message);
        if (m.find()) {
            int id = Integer.parseInt(m.group(2));
            if (m.group(1).equals("Transaksi") ? shop.trx(a, id) == null : shop.deposit(a, id) == null) {
                return fail(m.group(1) + " #" + id + " tidak ditemukan.");
            }
        }
        String invoice = r.h("invoice_id");
        shop.send("feedback", a, "admin", (invoice.isEmpty() || invoice.equals("0") ? "" : "[" + invoice + "] ") + message);
        shop.notify(a, shop.now(), "Pesan terkirim", "Pesan Anda telah kami terima dan akan segera ditanggapi.", "/kontak");
        shop.notes.get(shop.notes.size() - 1).feedback = true;
        return ok("Pesan Anda telah terkirim. Tim kami akan segera menanggapi.");
    }

    private Reply sendTestimonial(Account a, Req r) {
        String message = r.h("message").trim();
        Trx t = shop.trx(a, number(r.h("transaction_id"), 0));
        if (t == null) return fail("Transaksi tidak ditemukan.");
        if (t.status != Status.SUCCESS) return fail("Testimoni hanya untuk transaksi yang sukses.");
        if (message.length() < 2) return fail("Testimoni terlalu pendek.");
        Testimonial m = shop.testimonialOf(t);
        if (m != null && shop.now() > m.time + 2 * DAY) return fail("Testimoni hanya dapat diubah dalam 48 jam.");
        if (m == null) {
            m = new Testimonial();
            m.id = shop.nextId();
            m.user = a;
            m.trxId = t.id;
            m.time = shop.now();
            shop.testimonials.add(m);
        }
        m.message = message;
        m.published = false;
        return ok("Terima kasih, testimoni Anda tersimpan dan menunggu moderasi.");
    }

    private Reply markRead(Account a, Req r) {
        if (r.h("id").isEmpty()) {
            shop.notes.stream().filter(n -> n.user == a).forEach(n -> n.read = true);
            return ok("Semua notifikasi ditandai sudah dibaca.");
        }
        int id = number(r.h("id"), 0);
        Note note = shop.notes.stream().filter(n -> n.user == a && n.id == id).findFirst().orElse(null);
        if (note == null) return fail("Notifikasi tidak ditemukan.");
        note.read = true;
        return ok("Notifikasi ditandai sudah dibaca.");
    }

    private Reply deleteNotifications(Account a, Req r) {
        String type = r.h("type");
        if (!type.equals("all") && !type.equals("already_read")) return fail("Jenis penghapusan tidak dikenal.");
        shop.notes.removeIf(n -> n.user == a && (type.equals("all") || n.read));
        return ok("Notifikasi telah dihapus.");
    }

    private Reply updateProfile(Account a, Req r) {
        String name = r.h("nama").trim(), gender = r.h("jenis_kelamin"), address = r.h("alamat").trim();
        if (name.length() < 3 || name.length() > 32) return fail("Nama harus 3-32 karakter.");
        if (!gender.equals("male") && !gender.equals("female")) return fail("Jenis kelamin tidak valid.");
        if (!ADDRESS.matcher(address).matches()) return fail("Format alamat tidak valid.");
        if (!r.h("nomor_hp").isEmpty() && !r.h("nomor_hp").equals(a.phone)) return fail("Nomor HP tidak dapat diubah di sini.");
        a.name = name;
        a.gender = gender;
        a.address = address;
        return ok("Profil berhasil diperbarui.");
    }

    private Reply changePassword(Account a, Req r) {
        String current = r.h("current_password"), fresh = r.h("new_password");
        if (!a.password.equals(current)) return fail("Password saat ini salah.");
        if (fresh.length() < 6 || fresh.length() > 32) return fail("Password baru minimal 6 karakter.");
        if (fresh.equals(current)) return fail("Password baru harus berbeda dari password saat ini.");
        a.password = fresh;
        return ok("Password berhasil diubah.");
    }

    private Reply changePin(Account a, Req r) {
        String pin = r.h("pin_sms");
        if (!pin.matches("\\d{4,6}")) return fail("PIN harus 4-6 angka.");
        a.pin = pin;
        return ok("PIN transaksi berhasil diubah.");
    }

    private Reply updateSecurity(Account a, Req r) {
        String otp = r.h("otp"), notify = r.h("login_notify"), verify = r.h("password_verify");
        if (!otp.matches("sms|email|none") || !notify.matches("[01]") || !verify.matches("yes|no")) return fail("Pilihan keamanan tidak valid.");
        a.otp = otp.equals("none") ? "" : otp;
        a.loginNotify = notify.equals("1");
        a.orderVerify = verify.equals("yes") ? "yes" : "";
        return ok("Pengaturan keamanan disimpan.");
    }

    /** /payment/<code>/(trx|deposit)/<id>?format=json: the user says the payment is made. */
    private Reply confirmPayment(Req r, String code, String kind, int id) {
        Account a = auth(r);
        if (a == null) return fail("Sesi Anda tidak valid atau telah berakhir.");
        Trx t = kind.equals("trx") ? shop.trx(a, id) : null;
        Deposit d = kind.equals("deposit") ? shop.deposit(a, id) : null;
        if (t == null && d == null) return fail("Data pembayaran tidak ditemukan.");
        Status status = t != null ? t.status : d.status;
        if (!code.equals(t != null ? t.payment : d.payment)) return fail("Metode pembayaran tidak sesuai.");
        if (status != Status.WAITING) return fail("Pembayaran ini sudah " + status.label.toLowerCase(Locale.ROOT) + ".");
        if (!ShopState.DIRECT_CONFIRM.contains(code)) {
            Captcha c = null;
            for (Map.Entry<String, Captcha> e : shop.captchas.entrySet()) {
                if (e.getValue().user == a && e.getValue().time.equals(r.h.get(e.getKey()))) c = e.getValue();
            }
            shop.captchas.values().removeIf(x -> x.user == a);
            if (c == null || !c.code.equals(r.h("captcha")) || !c.payment.equals(code)) return fail("Kode captcha salah.");
        }
        long now = shop.now();
        if (t != null) shop.process(t, now);
        else shop.creditDeposit(d, now);
        return ok("Pembayaran diterima.");
    }

    // ---- web pages ------------------------------------------------------------------------------

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Reply html(int status, String title, String body) {
        String nav = "<p><a href=\"/\">Beranda</a> | <a href=\"/akun/riwayat-transaksi\">Transaksi</a> | <a href=\"/akun/deposit\">Deposit</a>"
                + " | <a href=\"/akun/notifikasi\">Notifikasi</a> | <a href=\"/faq\">FAQ</a> | <a href=\"/user/login\">Masuk</a></p>";
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + nav + "</body></html>";
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null, null);
    }

    private Account webUser(Req r) {
        for (String part : r.h("cookie").split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE) && shop.sessions.containsKey(kv[1])) return shop.account(shop.sessions.get(kv[1]));
        }
        return auth(r);
    }

    private Reply page(Req r) {
        String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        String[] seg = path.split("/");
        switch (path) {
            case "/": return html(200, "Toko Pulsa", "<p>Pulsa, paket data, token PLN dan voucher game.</p>");
            case "/blog": return html(200, "Blog", "<p>Tips hemat pulsa dan kabar terbaru dari toko kami.</p>"
                    + "<p><a href=\"/promo/pulsa-hemat\">Promo pulsa hemat</a></p>");
            case "/tos": return html(200, "Syarat & Ketentuan", "<p>Transaksi yang sudah sukses tidak dapat dibatalkan."
                    + " Dana transaksi gagal dikembalikan ke saldo.</p>");
            case "/kontak": return html(200, "Hubungi Kami", "<p>Email: cs@example.com, WhatsApp: 0811-0000-0000.</p>"
                    + "<p><a href=\"/faq\">Pertanyaan umum</a></p>");
            case "/user/register": case "/register": case "/daftar": return register(r);
            case "/user/reset-password": return resetPassword(r);
            default: break;
        }
        if (path.startsWith("/promo/")) return html(200, "Promo", "<p>Promo " + esc(seg[seg.length - 1]) + ": diskon pulsa semua operator.</p>");
        if (path.startsWith("/status-pengiriman/trx/") && seg.length == 5) return deliveryStatus(number(seg[3], 0), seg[4]);
        Account a = webUser(r);
        boolean account = path.startsWith("/akun/");
        if (account && a == null) return html(401, "Silakan masuk", "<p>Halaman ini memerlukan login. <a href=\"/user/login\">Masuk</a></p>");
        if (path.equals("/akun/reseller")) return reseller(a, r);
        if (path.startsWith("/akun/verifikasi/") && seg.length == 4) return verifyPage(a, seg[3], r);
        if (path.startsWith("/akun/riwayat-transaksi/view/") && seg.length == 5) return trxPage(a, number(seg[4], 0), r);
        if (path.startsWith("/akun/deposit/view/") && seg.length == 5) return depositPage(a, number(seg[4], 0), r);
        if (account || path.startsWith("/user/") || path.equals("/faq") || path.equals("/testimonial")) {
            return html(200, "Buka di aplikasi", "<p>Halaman " + esc(path) + " tersedia di aplikasi.</p>");
        }
        return html(404, "Halaman tidak ditemukan", "<p>" + esc(path) + " tidak ada.</p>");
    }

    private Reply register(Req r) {
        Map<String, String> q = r.query;
        String form = "<form action=\"/user/register\">Username <input name=\"username\"> Password <input name=\"password\" type=\"password\">"
                + " Nama <input name=\"name\"> Email <input name=\"email\"> No. HP <input name=\"phone\"> <button>Daftar</button></form>";
        if (!q.containsKey("username")) return html(200, "Daftar", "<p>Buat akun baru.</p>" + form);
        String username = q.get("username").trim().toLowerCase(Locale.ROOT), password = q.getOrDefault("password", "");
        String name = q.getOrDefault("name", "").trim(), email = q.getOrDefault("email", "").trim(), phone = q.getOrDefault("phone", "").trim();
        String error = !username.matches("[a-z0-9_]{4,16}") ? "Username harus 4-16 huruf/angka."
                : shop.accounts.containsKey(username) ? "Username sudah dipakai."
                : password.length() < 5 || password.length() > 32 ? "Password harus 5-32 karakter."
                : name.length() < 3 || name.length() > 32 ? "Nama harus 3-32 karakter."
                : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Email tidak valid."
                : !phone.matches("08\\d{8,12}") ? "Nomor HP tidak valid." : null;
        if (error != null) return html(400, "Daftar", "<p>" + esc(error) + "</p>" + form);
        Account a = shop.register(username, password, name, email, phone);
        shop.notify(a, shop.now(), "Selamat datang", "Terima kasih telah mendaftar di toko kami.", "/blog");
        return html(200, "Pendaftaran berhasil", "<p>Akun " + esc(username) + " dibuat. Setelah masuk, verifikasi nomor HP dan email Anda.</p>"
                + "<p><a href=\"/user/login\">Masuk</a></p>");
    }

    private Reply resetPassword(Req r) {
        String token = r.query.getOrDefault("token", "");
        Account a = shop.account(shop.resetTokens.get(token));
        if (a == null) {
            return html(400, "Atur ulang password", "<p>Link tidak valid atau sudah dipakai.</p>"
                    + "<p><a href=\"/user/forgot-password\">Kirim ulang</a></p>");
        }
        String password = r.query.getOrDefault("password", "");
        if (password.length() < 5 || password.length() > 32) {
            return html(200, "Atur ulang password", "<form action=\"/user/reset-password\"><input type=\"hidden\" name=\"token\" value=\""
                    + esc(token) + "\">Password baru <input name=\"password\" type=\"password\"> <button>Simpan</button></form>");
        }
        a.password = password;
        shop.resetTokens.remove(token);
        return html(200, "Password diubah", "<p>Password akun " + esc(a.username) + " telah diubah.</p><p><a href=\"/user/login\">Masuk</a></p>");
    }

    private Reply reseller(Account a, Req r) {
        if (r.query.containsKey("upgrade")) a.type = "Reseller";
        return html(200, "Reseller", a.type.equals("Reseller")
                ? "<p>Akun Anda sudah Reseller: harga khusus berlaku.</p><p><a href=\"/akun/profil\">Profil</a></p>"
                : "<p>Jadilah reseller dan dapatkan harga khusus.</p><p><a href=\"/akun/reseller?upgrade=1\">Upgrade ke Reseller</a></p>");
    }

    /** Phone and e-mail: a code is sent, then typed back (?kode=). KTP: the ID number (?nik=). */
    private Reply verifyPage(Account a, String kind, Req r) {
        String back = "<p><a href=\"/akun/verifikasi\">Kembali ke verifikasi</a></p>";
        if (kind.equals("ktp")) {
            if (r.query.getOrDefault("nik", "").matches("\\d{16}")) a.ktpVerified = true;
            return html(200, "Verifikasi KTP", (a.ktpVerified ? "<p>KTP terverifikasi.</p>"
                    : "<form action=\"/akun/verifikasi/ktp\">NIK (16 angka) <input name=\"nik\"> <button>Kirim</button></form>") + back);
        }
        if (!kind.equals("phone") && !kind.equals("email")) return html(404, "Halaman tidak ditemukan", back);
        boolean phone = kind.equals("phone"), done = phone ? a.phoneVerified : a.emailVerified;
        String title = phone ? "Verifikasi Nomor HP" : "Verifikasi Email", key = a.username + ":" + kind;
        if (done) return html(200, title, "<p>Sudah terverifikasi.</p>" + back);
        String typed = r.query.getOrDefault("kode", "");
        if (!typed.isEmpty() && typed.equals(shop.verifyCodes.get(key))) {
            shop.verifyCodes.remove(key);
            if (phone) a.phoneVerified = true;
            else a.emailVerified = true;
            return html(200, title, "<p>Berhasil diverifikasi.</p>" + back);
        }
        String note = typed.isEmpty() ? "" : "<p>Kode salah.</p>";
        if (typed.isEmpty() || !shop.verifyCodes.containsKey(key)) {
            String code = shop.code(5);
            shop.verifyCodes.put(key, code);
            shop.sendCode(a, phone ? "sms" : "email", code, "Kode verifikasi Anda: " + code);
        }
        return html(200, title, note + "<p>Kode verifikasi telah dikirim ke " + esc(ShopState.mask(phone ? a.phone : a.email)) + ".</p>"
                + "<form action=\"/akun/verifikasi/" + kind + "\">Kode <input name=\"kode\"> <button>Verifikasi</button></form>" + back);
    }

    /** A transaction's page; unpaid ones without a bank account (e.g. QRIS) can be paid here (?bayar=1). */
    private Reply trxPage(Account a, int id, Req r) {
        Trx t = shop.trx(a, id);
        if (t == null) return html(404, "Transaksi tidak ditemukan", "");
        Payment pay = shop.payments.get(t.payment);
        if (t.status == Status.WAITING && pay.account == null && r.query.containsKey("bayar")) shop.process(t, shop.now());
        String body = "<p>" + esc(t.voucher.name) + " ke " + esc(ShopState.target(t)) + "<br>Harga: " + rp(t.price) + "<br>Pembayaran: "
                + esc(pay.name) + "<br>Status: " + esc(t.status.label) + (t.sn.isEmpty() ? "" : "<br>SN: " + esc(t.sn)) + "</p>";
        if (t.status == Status.WAITING) body += howToPay(pay, t.time + DAY, "/akun/riwayat-transaksi/view/" + t.id);
        return html(200, "Transaksi #" + t.id, body + "<p><a href=\"/akun/riwayat-transaksi\">Riwayat transaksi</a></p>");
    }

    private Reply depositPage(Account a, int id, Req r) {
        Deposit d = shop.deposit(a, id);
        if (d == null) return html(404, "Deposit tidak ditemukan", "");
        Payment pay = shop.payments.get(d.payment);
        if (d.status == Status.WAITING && pay.account == null && r.query.containsKey("bayar")) shop.creditDeposit(d, shop.now());
        String body = "<p>Jumlah: " + rp(d.amount) + "<br>Pembayaran: " + esc(pay.name) + "<br>Status: " + esc(d.status.label) + "</p>";
        if (d.status == Status.WAITING) body += howToPay(pay, d.time + DAY, "/akun/deposit/view/" + d.id);
        return html(200, "Deposit #" + d.id, body + "<p><a href=\"/akun/deposit\">Riwayat deposit</a> | <a href=\"/akun/riwayat-saldo\">Saldo</a></p>");
    }

    /** Bank payments are transferred and confirmed in the app; others are paid on the page itself. */
    private static String howToPay(Payment pay, long deadline, String page) {
        if (pay.account == null) return "<p>Bayar sebelum " + date(deadline) + ". <a href=\"" + page + "?bayar=1\">Bayar sekarang</a></p>";
        return "<p>Transfer ke " + esc(pay.name) + " " + esc(pay.account) + " a.n. " + esc(pay.holder) + " sebelum " + date(deadline) + ".</p>";
    }

    private Reply deliveryStatus(int id, String awb) {
        for (Trx t : shop.trxs) {
            if (t.id != id || t.shipping == null || !awb.equals(t.shipping.optString("awb_number"))) continue;
            JSONObject to = t.shipping.optJSONObject("to"), from = t.shipping.optJSONObject("from");
            return html(200, "Status Pengiriman " + awb, "<p>Kurir: " + esc(t.shipping.optJSONObject("courier").optString("name"))
                    + "<br>Dari: " + esc(from.optString("city")) + "<br>Ke: " + esc(to.optString("name")) + ", " + esc(to.optString("city"))
                    + "<br>Status: " + esc(t.shipping.optString("delivery_status").replace('_', ' ').toUpperCase(Locale.ROOT)) + "</p>"
                    + "<p><a href=\"/akun/riwayat-transaksi\">Riwayat transaksi</a></p>");
        }
        return html(404, "Resi tidak ditemukan", "<p>Nomor resi " + esc(awb) + " tidak ditemukan.</p>");
    }
}
