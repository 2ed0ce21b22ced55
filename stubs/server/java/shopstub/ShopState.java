/*
 * Stand-in for the shop's server (https://shop.example), which can't be had: written from the
 * app's calls (see ../shared/api.md), not from the real server. This file holds the shop's
 * in-memory state, its seed data and the business rules; ShopServer.java serves them over HTTP.
 */
package shopstub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.HashSet;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Keeps the shop's whole state in memory maps and lists, which seed() fills at construction with
 * accounts, a catalogue, payment methods and a history of orders, deposits and notices. One
 * counter, nextId(), numbers transactions, deposits, ledger entries, notices and testimonials
 * alike. No balance is stored: it is summed from the ledger, where book() debits balance-paid
 * orders and credits refunds and credited deposits. A balance-paid order goes through process(),
 * to PROCESS for shipped goods or straight to deliver(); other orders wait, and expire() marks
 * waiting ones older than a day EXPIRED and delivers shipped ones once the courier's estimate has
 * passed.
 */
final class ShopState {
    static final ZoneId ZONE = ZoneId.of("Asia/Jakarta");
    static final int PAGE_SIZE = 10;
    static final long DAY = 86400;
    static final DateTimeFormatter DAY_TEXT = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Payment codes the app confirms without a captcha (api.md 6.4, 6.5). */
    static final Set<String> DIRECT_CONFIRM = Set.of("bank_mandiri", "bank_bca", "bank_bni", "bank_bri",
            "bank_jatim", "bank_muamalat", "bank_danamon");
    /** Verifications the shop requires before its API may be used (the "unverified" gate). */
    static final boolean REQUIRE_PHONE = true, REQUIRE_EMAIL = true, REQUIRE_KTP = false;

    enum Status {
        WAITING("Menunggu Pembayaran"), PROCESS("Diproses"), SUCCESS("Sukses"), CANCEL("Dibatalkan"),
        REFUND("Refund"), EXPIRED("Kadaluarsa");
        final String label;
        Status(String label) { this.label = label; }
    }

    static final class Account {
        int id;
        String username, password, name, email, phone, gender, address, type = "Member", pin = "";
        String otp = "", orderVerify = "";
        boolean loginNotify, phoneVerified, emailVerified, ktpVerified;
        long regDate;
        final Set<String> tokens = new HashSet<>();

        boolean verified() { return phoneVerified && emailVerified && ktpVerified; }
        boolean passesGate() {
            return (!REQUIRE_PHONE || phoneVerified) && (!REQUIRE_EMAIL || emailVerified) && (!REQUIRE_KTP || ktpVerified);
        }
    }

    static final class Product {
        String id, name, providerLabel, voucherLabel, customerIdLabel;
    }

    static final class Voucher {
        int id, providerId, price, status, shipping, weight;
        String productId, code, name, description;
    }

    static final class Payment {
        String id, name, account, holder, template;
        int min, max;
        boolean disabled, forDeposit;
    }

    static final class Trx {
        int id, price, quantity;
        Account user;
        Voucher voucher;
        String phone, customerId, payment, sn = "", note = "";
        long time;
        Status status = Status.WAITING;
        JSONObject shipping;
    }

    static final class Deposit {
        int id, amount;
        Account user;
        String payment;
        long time;
        Status status = Status.WAITING;
    }

    static final class Entry {
        int id, debet, kredit;
        Account user;
        long time;
        String text;
    }

    static final class Note {
        int id;
        Account user;
        long time;
        String title, message, link;
        boolean read, feedback;
    }

    static final class Testimonial {
        int id, trxId;
        Account user;
        String message;
        long time;
        boolean published;
    }

    /** Phone numbers matching the regex belong to one of the providers. */
    record Validator(String regex, List<Integer> providers) {}

    static final class Captcha {
        String code, time, payment;
        Account user;
    }

    final String baseUrl;
    final Random random = new Random();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<Integer, String> providers = new LinkedHashMap<>();
    final List<Voucher> vouchers = new ArrayList<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final List<Validator> validators = new ArrayList<>();
    final JSONArray regional = new JSONArray();
    final List<Trx> trxs = new ArrayList<>();
    final List<Deposit> deposits = new ArrayList<>();
    final List<Entry> ledger = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<Testimonial> testimonials = new ArrayList<>();
    final List<ShopServer.Message> outbox = new ArrayList<>();
    final Map<String, String> otps = new LinkedHashMap<>();        // username -> pending login code
    final Map<String, String> lastCodes = new LinkedHashMap<>();   // username -> last code sent
    final Map<String, String> verifyCodes = new LinkedHashMap<>(); // "username:phone|email" -> code
    final Map<String, String> resetTokens = new LinkedHashMap<>(); // reset token -> username
    final Map<String, String> sessions = new LinkedHashMap<>();    // web cookie -> username
    final Map<String, Captcha> captchas = new LinkedHashMap<>();   // hash -> captcha
    /** Hours deposits are taken, per day ("sun".."sat"): "HH:mm - HH:mm", or "" for none. */
    final Map<String, String> depositHours = new LinkedHashMap<>();
    long clockOffset;
    /** The shop's setting: its logo on printed receipts. */
    boolean printLogo = true;
    /** The shop's setting: its contact page in the navigation menu, which the app's drawer then opens. */
    boolean contactPage = true;
    private int lastId;

    ShopState(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    // ---- small helpers --------------------------------------------------------------------------

    static JSONObject obj(Object... kv) { return put(new JSONObject(), kv); }

    static JSONObject put(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    long now() { return System.currentTimeMillis() / 1000 + clockOffset; }

    /** Whether deposits are taken at this time: its day's hours hold it (the end minute included). */
    boolean depositOpen(long time) {
        java.time.ZonedDateTime at = Instant.ofEpochSecond(time).atZone(ZONE);
        String day = at.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH).toLowerCase(Locale.ROOT);
        String[] hours = depositHours.getOrDefault(day, "").split(" - ");
        String minute = DateTimeFormatter.ofPattern("HH:mm").format(at);
        return hours.length == 2 && minute.compareTo(hours[0]) >= 0 && minute.compareTo(hours[1]) <= 0;
    }

    int nextId() { return ++lastId; }

    static String rp(long amount) { return String.format(Locale.ROOT, "Rp %,d", amount).replace(',', '.'); }

    static String date(long time) {
        return DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm").format(Instant.ofEpochSecond(time).atZone(ZONE));
    }

    static LocalDate day(long time) { return Instant.ofEpochSecond(time).atZone(ZONE).toLocalDate(); }

    String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", random.nextInt(256)));
        return b.toString();
    }

    static String mask(String s) {
        int at = s.indexOf('@');
        if (at > 0) return s.charAt(0) + "***" + s.substring(at);
        return s.length() < 8 ? s : s.substring(0, 4) + "****" + s.substring(s.length() - 3);
    }

    Account account(String username) {
        return username == null ? null : accounts.get(username.trim().toLowerCase(Locale.ROOT));
    }

    Product product(String id) { return products.get(id); }

    Voucher voucher(int id) {
        for (Voucher v : vouchers) if (v.id == id) return v;
        return null;
    }

    Trx trx(Account user, int id) {
        for (Trx t : trxs) if (t.id == id && t.user == user) return t;
        return null;
    }

    Deposit deposit(Account user, int id) {
        for (Deposit d : deposits) if (d.id == id && d.user == user) return d;
        return null;
    }

    Testimonial testimonialOf(Trx t) {
        for (Testimonial m : testimonials) if (m.trxId == t.id) return m;
        return null;
    }

    int balance(Account a) {
        int sum = 0;
        for (Entry e : ledger) if (e.user == a) sum += e.kredit - e.debet;
        return sum;
    }

    // ---- events ---------------------------------------------------------------------------------

    /** Stands for the SMS gateway / mail server: printed with a clear prefix and kept in the outbox. */
    void send(String channel, Account a, String to, String text) {
        ShopServer.Message m = new ShopServer.Message(channel, a == null ? "-" : a.username, to, text);
        outbox.add(m);
        System.out.println("[shop-outbox] " + m.toString().replace("\n", "\n    "));
    }

    /** Sends a code by SMS or, for method "email", by e-mail; returns where it went. */
    String sendCode(Account a, String method, String code, String text) {
        boolean mail = "email".equals(method);
        lastCodes.put(a.username, code);
        send(mail ? "email" : "sms", a, mail ? a.email : a.phone, text);
        return mail ? a.email : a.phone;
    }

    void notify(Account a, long time, String title, String message, String link) {
        Note n = new Note();
        n.id = nextId();
        n.user = a;
        n.time = time;
        n.title = title;
        n.message = message;
        n.link = link;
        notes.add(n);
    }

    void book(Account a, long time, int debet, int kredit, String text) {
        Entry e = new Entry();
        e.id = nextId();
        e.user = a;
        e.time = time;
        e.debet = debet;
        e.kredit = kredit;
        e.text = text;
        ledger.add(e);
    }

    /**
     * Waiting payments older than a day expire, and shipped goods arrive a day (packing) plus the
     * courier's longest estimate after the order; run before every request.
     */
    void expire() {
        long limit = now() - DAY;
        for (Trx t : trxs) {
            if (t.status == Status.WAITING && t.time < limit) {
                t.status = Status.EXPIRED;
                t.note = "Batas waktu pembayaran telah lewat.";
                notify(t.user, t.time + DAY, "Transaksi #" + t.id + " kadaluarsa", t.note, "/akun/riwayat-transaksi/view/" + t.id);
            }
            if (t.status == Status.PROCESS && t.shipping != null && t.time + DAY
                    * (1 + Long.parseLong(t.shipping.optJSONObject("courier").optString("etd").replaceAll(".*-", ""))) < now()) {
                put(t.shipping, "delivery_status", "delivered");
                deliver(t, now());
            }
        }
        for (Deposit d : deposits) {
            if (d.status != Status.WAITING || d.time >= limit) continue;
            d.status = Status.EXPIRED;
            notify(d.user, d.time + DAY, "Deposit #" + d.id + " kadaluarsa", "Batas waktu pembayaran telah lewat.", "/akun/deposit/view/" + d.id);
        }
    }

    Trx order(Account a, Voucher v, String phone, String customerId, Payment p, int quantity, long time) {
        Trx t = new Trx();
        t.id = nextId();
        t.user = a;
        t.voucher = v;
        t.phone = phone;
        t.customerId = customerId == null ? "" : customerId;
        t.payment = p.id;
        t.quantity = quantity;
        t.price = v.price * quantity;
        t.time = time;
        trxs.add(t);
        if (p.id.equals("balance")) {
            book(a, time, t.price, 0, "Pembelian " + v.name + " " + target(t) + " (#" + t.id + ")");
            process(t, time);
        } else {
            t.note = "Silakan transfer " + rp(t.price) + " ke " + p.name + " sebelum " + date(time + DAY) + ".";
            notify(a, time, "Menunggu pembayaran #" + t.id,
                    "Selesaikan pembayaran " + v.name + " sebesar " + rp(t.price) + " melalui " + p.name + ".",
                    "/akun/riwayat-transaksi/view/" + t.id);
        }
        return t;
    }

    static String target(Trx t) { return t.customerId.isEmpty() ? t.phone : t.customerId; }

    /** Once paid, goods go to shipping; anything else is delivered at once. */
    void process(Trx t, long time) {
        if (t.voucher.shipping == 0) {
            deliver(t, time);
            return;
        }
        t.status = Status.PROCESS;
        t.note = "Pesanan sedang dikemas dan akan dikirim.";
        notify(t.user, time, "Transaksi #" + t.id + " diproses", t.voucher.name + " sedang dikemas.", "/akun/riwayat-transaksi/view/" + t.id);
    }

    /** The product reaches the customer: the transaction succeeds with a serial number. */
    void deliver(Trx t, long time) {
        t.status = Status.SUCCESS;
        if (t.voucher.productId.equals("token_pln")) {
            String s = code(20);
            t.sn = s.replaceAll("(\\d{4})(?!$)", "$1-");
        } else {
            t.sn = "R" + code(12);
        }
        t.note = "Transaksi berhasil.";
        notify(t.user, time, "Transaksi #" + t.id + " sukses",
                t.voucher.name + " ke " + target(t) + " berhasil. SN: " + t.sn, "/akun/riwayat-transaksi/view/" + t.id);
    }

    void refund(Trx t, long time, String reason) {
        t.status = Status.REFUND;
        t.note = reason;
        book(t.user, time, 0, t.price, "Refund transaksi #" + t.id);
        notify(t.user, time, "Transaksi #" + t.id + " direfund", reason + " Dana " + rp(t.price) + " dikembalikan ke saldo.",
                "/akun/riwayat-transaksi/view/" + t.id);
    }

    void cancel(Trx t, long time) {
        t.status = Status.CANCEL;
        t.note = "Transaksi dibatalkan oleh pengguna.";
        notify(t.user, time, "Transaksi #" + t.id + " dibatalkan", t.voucher.name + " ke " + target(t) + " dibatalkan.",
                "/akun/riwayat-transaksi/view/" + t.id);
    }

    Deposit deposit(Account a, int amount, Payment p, long time) {
        Deposit d = new Deposit();
        d.id = nextId();
        d.user = a;
        d.amount = amount;
        d.payment = p.id;
        d.time = time;
        deposits.add(d);
        notify(a, time, "Deposit #" + d.id + " menunggu pembayaran",
                "Transfer " + rp(amount) + " ke " + p.name + " sebelum " + date(time + DAY) + ".", "/akun/deposit/view/" + d.id);
        return d;
    }

    void creditDeposit(Deposit d, long time) {
        d.status = Status.SUCCESS;
        book(d.user, time, 0, d.amount, "Deposit #" + d.id + " via " + payments.get(d.payment).name);
        notify(d.user, time, "Deposit #" + d.id + " berhasil", "Saldo bertambah " + rp(d.amount) + ".", "/akun/riwayat-saldo");
    }

    void cancelDeposit(Deposit d, long time) {
        d.status = Status.CANCEL;
        notify(d.user, time, "Deposit #" + d.id + " dibatalkan", "Deposit " + rp(d.amount) + " dibatalkan.", "/akun/deposit/view/" + d.id);
    }

    // ---- images ---------------------------------------------------------------------------------

    /** A plain RGB PNG of the given pixels (0xRRGGBB), encoded by hand so no AWT is needed. */
    static byte[] png(int w, int h, int[] pixels) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                raw.write(p >> 16 & 255);
                raw.write(p >> 8 & 255);
                raw.write(p & 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes());
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A flat placeholder image whose colour follows the name. */
    static byte[] placeholder(String name) {
        int[] px = new int[48 * 48];
        Arrays.fill(px, 0x404040 | (name.hashCode() & 0xbfbfbf));
        return png(48, 48, px);
    }

    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The captcha picture: the digits drawn in a 3x5 font, scaled up, with some noise. */
    byte[] captchaImage(String digits) {
        int scale = 6, w = (digits.length() * 4 + 1) * scale, h = 7 * scale;
        int[] px = new int[w * h];
        Arrays.fill(px, 0xffffff);
        for (int i = 0; i < digits.length(); i++) {
            String glyph = DIGITS[digits.charAt(i) - '0'];
            for (int c = 0; c < 15; c++) {
                if (glyph.charAt(c) != '1') continue;
                for (int dy = 0; dy < scale; dy++)
                    for (int dx = 0; dx < scale; dx++)
                        px[((1 + c / 3) * scale + dy) * w + (1 + i * 4 + c % 3) * scale + dx] = 0x203080;
            }
        }
        for (int i = 0; i < w * h / 12; i++) px[random.nextInt(w * h)] = 0x909090;
        return png(w, h, px);
    }

    // ---- seed data ------------------------------------------------------------------------------

    Account register(String username, String password, String name, String email, String phone) {
        Account a = addAccount(username, password, name, email, phone, "male", "");
        a.regDate = now();
        a.phoneVerified = false;
        a.emailVerified = false;
        return a;
    }

    private Account addAccount(String username, String password, String name, String email, String phone,
                               String gender, String address) {
        Account a = new Account();
        a.id = accounts.size() + 1;
        a.username = username;
        a.password = password;
        a.name = name;
        a.email = email;
        a.phone = phone;
        a.gender = gender;
        a.address = address;
        a.regDate = now() - 90 * DAY;
        a.phoneVerified = true;
        a.emailVerified = true;
        accounts.put(username, a);
        return a;
    }

    private void addProduct(String id, String name, String providerLabel, String voucherLabel, String customerIdLabel) {
        Product p = new Product();
        p.id = id;
        p.name = name;
        p.providerLabel = providerLabel;
        p.voucherLabel = voucherLabel;
        p.customerIdLabel = customerIdLabel;
        products.put(id, p);
    }

    private void addVoucher(String productId, int providerId, String code, String name, int price, String description) {
        Voucher v = new Voucher();
        v.id = 100 + vouchers.size() + 1;
        v.productId = productId;
        v.providerId = providerId;
        v.code = code;
        v.name = name;
        v.price = price;
        v.description = description;
        vouchers.add(v);
    }

    private void addPayment(String id, String name, String account, String holder, int min, int max, boolean deposit) {
        Payment p = new Payment();
        p.id = id;
        p.name = name;
        p.account = account;
        p.holder = holder;
        p.min = min;
        p.max = max;
        p.forDeposit = deposit;
        p.template = account == null ? "Bayar melalui " + name + "."
                : "Transfer ke " + name + " " + account + " a.n. " + holder + ", lalu tekan konfirmasi.";
        payments.put(id, p);
    }

    private void addProvince(int id, String name, Object... cities) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < cities.length; i += 3) list.put(obj("id", cities[i], "name", cities[i + 1], "postal_code", cities[i + 2]));
        regional.put(obj("id", id, "name", name, "cities", list));
    }

    private Voucher voucherByCode(String code) {
        for (Voucher v : vouchers) if (v.code.equals(code)) return v;
        return null;
    }

    private Trx seedOrder(Account a, String voucherCode, String phone, String customerId, String payment, double daysAgo) {
        return order(a, voucherByCode(voucherCode), phone, customerId, payments.get(payment), 1, now() - (long) (daysAgo * DAY));
    }

    private void seedTestimonial(Account a, Trx t, String message, boolean published) {
        Testimonial m = new Testimonial();
        m.id = nextId();
        m.user = a;
        m.trxId = t.id;
        m.message = message;
        m.time = t.time + 3600;
        m.published = published;
        testimonials.add(m);
    }

    private void seed() {
        Account budi = addAccount("budi", "budi12345", "Budi Santoso", "budi@example.com", "081234567890", "male",
                "Jl. Merdeka No. 10, Jakarta Pusat, DKI Jakarta 10110 - Indonesia");
        budi.type = "Reseller";
        budi.otp = "sms";
        budi.loginNotify = true;
        budi.ktpVerified = true;
        budi.pin = "1234";
        Account sari = addAccount("sari", "sari12345", "Sari Wulandari", "sari@example.com", "085712345678", "female",
                "Jl. Asia Afrika No. 8, Bandung, Jawa Barat 40111 - Indonesia");
        Account andi = addAccount("andi", "andi12345", "Andi Pratama", "andi@example.com", "087812345678", "male",
                "Jl. Pemuda No. 3, Surabaya, Jawa Timur 60111 - Indonesia");
        andi.emailVerified = false;

        addProvince(31, "DKI Jakarta", 3171, "Jakarta Pusat", 10110, 3174, "Jakarta Selatan", 12110);
        addProvince(32, "Jawa Barat", 3273, "Bandung", 40111, 3271, "Bogor", 16111);
        addProvince(35, "Jawa Timur", 3578, "Surabaya", 60111, 3573, "Malang", 65111);

        providers.put(1, "Telkomsel");
        providers.put(2, "Indosat");
        providers.put(3, "XL");
        providers.put(4, "Tri");
        providers.put(10, "PLN");
        providers.put(20, "Mobile Legends");
        providers.put(21, "Free Fire");
        validators.add(new Validator("^(\\+62|62|0)8(11|12|13|21|22|23|51|52|53)", List.of(1)));
        validators.add(new Validator("^(\\+62|62|0)8(14|15|16|55|56|57|58)", List.of(2)));
        validators.add(new Validator("^(\\+62|62|0)8(17|18|19|59|77|78)", List.of(3)));
        validators.add(new Validator("^(\\+62|62|0)8(95|96|97|98|99)", List.of(4)));
        validators.add(new Validator("^[0-9]{4,}", List.of(10, 20, 21)));

        addProduct("pulsa", "Pulsa", "Operator", "Nominal", null);
        addProduct("data", "Paket Data", "Operator", "Paket", null);
        addProduct("token_pln", "Token PLN", "Layanan", "Nominal Token", "Nomor Meter / ID Pelanggan");
        addProduct("game", "Voucher Game", "Game", "Item", "ID Pemain");
        addProduct("perdana", "Kartu Perdana", "Operator", "Kartu", null);
        String[] codes = {"TSEL", "ISAT", "XL", "TRI"};
        for (int p = 1; p <= 4; p++) {
            for (int nominal : new int[] {5000, 10000, 25000, 50000}) {
                addVoucher("pulsa", p, codes[p - 1] + nominal / 1000, providers.get(p) + " " + nominal / 1000 + ".000",
                        nominal + 1500 + p * 100, "Pulsa reguler " + providers.get(p) + ", masa aktif menyesuaikan.");
            }
            addVoucher("data", p, codes[p - 1] + "D1", providers.get(p) + " Data 1GB 30 Hari", 15000 + p * 500, "Kuota 1GB 24 jam, 30 hari.");
            addVoucher("data", p, codes[p - 1] + "D5", providers.get(p) + " Data 5GB 30 Hari", 52000 + p * 500, "Kuota 5GB 24 jam, 30 hari.");
        }
        voucherByCode("TRI50").status = 1; // gangguan: not listed by the app and not orderable
        for (int nominal : new int[] {20000, 50000, 100000}) {
            addVoucher("token_pln", 10, "PLN" + nominal / 1000, "Token PLN " + nominal / 1000 + ".000", nominal + 2000, "Token listrik prabayar.");
        }
        addVoucher("game", 20, "ML86", "86 Diamonds", 24000, "Masukkan ID dan Zone ID, contoh 12345678(1234).");
        addVoucher("game", 20, "ML172", "172 Diamonds", 47000, "Masukkan ID dan Zone ID.");
        addVoucher("game", 21, "FF140", "140 Diamonds", 19000, "Masukkan ID pemain Free Fire.");
        addVoucher("perdana", 1, "PDTSEL", "Perdana Telkomsel 8GB", 25000, "Kartu fisik, dikirim lewat kurir.");
        Voucher perdana = vouchers.get(vouchers.size() - 1);
        perdana.shipping = 1;
        perdana.weight = 10;

        for (String day : List.of("sun", "mon", "tue", "wed", "thu", "fri", "sat")) depositHours.put(day, "00:00 - 23:59");
        addPayment("balance", "Saldo", null, null, 0, 0, false);
        addPayment("bank_bca", "Bank BCA", "1234567890", "PT Toko Pulsa Contoh", 10000, 0, true);
        addPayment("bank_bni", "Bank BNI", "0987654321", "PT Toko Pulsa Contoh", 10000, 0, true);
        addPayment("bank_permata", "Bank Permata", "7001122334", "PT Toko Pulsa Contoh", 10000, 0, true);
        addPayment("bank_bri", "Bank BRI", "0123012301230", "PT Toko Pulsa Contoh", 10000, 0, false);
        payments.get("bank_bri").disabled = true;
        addPayment("qris", "QRIS", null, null, 10000, 2000000, true);

        // Budi: deposits, orders paid from the balance or by transfer, in every state.
        long now = now();
        creditDeposit(deposit(budi, 500000, payments.get("bank_bca"), now - 20 * DAY), now - 20 * DAY + 600);
        seedOrder(budi, "TSEL50", "081234567890", "", "balance", 18);
        seedOrder(budi, "XLD5", "081712345678", "", "balance", 15);
        seedOrder(budi, "PLN100", "081234567890", "12345678901", "balance", 14);
        creditDeposit(deposit(budi, 200000, payments.get("bank_bni"), now - 12 * DAY), now - 12 * DAY + 900);
        Trx refunded = seedOrder(budi, "ISAT25", "085612345678", "", "balance", 10);
        refunded.sn = "";
        notes.remove(notes.size() - 1); // the operator failed it: no success notice
        refund(refunded, refunded.time + 1800, "Nomor tujuan tidak aktif.");
        seedOrder(budi, "ML86", "081234567890", "12345678(1234)", "balance", 9);
        seedOrder(budi, "TSEL10", "081298765432", "", "bank_bca", 7);
        cancel(seedOrder(budi, "TSEL25", "081298765432", "", "bank_bni", 6), now - 6 * DAY + 300);
        seedOrder(budi, "TRI10", "089612345678", "", "balance", 5);
        cancelDeposit(deposit(budi, 100000, payments.get("bank_permata"), now - 4 * DAY), now - 4 * DAY + 200);
        Trx shipped = seedOrder(budi, "PDTSEL", "081234567890", "", "balance", 3);
        shipped.note = "Pesanan sedang dikirim.";
        JSONObject from = obj("province_id", 32, "province", "Jawa Barat", "city_id", 3273, "city", "Bandung");
        JSONObject to = obj("name", budi.name, "phone", budi.phone, "province_id", 31, "province", "DKI Jakarta",
                "city_id", 3171, "city", "Jakarta Pusat", "postal_code", "10110", "address", "Jl. Merdeka No. 10");
        shipped.shipping = obj("from", from, "to", to, "courier", obj("id", "jne", "name", "JNE REG", "cost", rp(10000), "etd", "2-3"),
                "awb_number", "JNE0012345678", "delivery_status", "in_transit");
        seedOrder(budi, "TSELD1", "081234567890", "", "balance", 2);
        seedOrder(budi, "FF140", "081234567890", "87654321", "balance", 1);
        seedOrder(budi, "TSEL50", "081234567890", "", "bank_bca", 2 / 24.0);
        seedOrder(budi, "XL25", "081712345678", "", "qris", 1 / 24.0);
        deposit(budi, 50000, payments.get("bank_bca"), now - 3600);
        seedTestimonial(budi, trxs.get(0), "Pulsa masuk cepat, mantap!", true);

        creditDeposit(deposit(sari, 100000, payments.get("bank_bca"), now - 8 * DAY), now - 8 * DAY + 300);
        seedTestimonial(sari, seedOrder(sari, "ISAT10", "085712345678", "", "balance", 7), "Murah dan cepat, terima kasih.", true);
        seedOrder(sari, "PLN50", "085712345678", "56789012345", "balance", 4);
        creditDeposit(deposit(andi, 50000, payments.get("bank_bni"), now - 6 * DAY), now - 6 * DAY + 300);
        seedTestimonial(andi, seedOrder(andi, "XL10", "087812345678", "", "balance", 5), "Pelayanan ramah, proses kilat.", true);

        for (Account a : accounts.values()) {
            notify(a, a.regDate, "Selamat datang", "Terima kasih telah mendaftar di toko kami.", "/blog");
        }
        notify(budi, now - DAY / 2, "Promo pulsa hemat", "Diskon pulsa semua operator minggu ini.", "/promo/pulsa-hemat");
        notify(budi, now - DAY / 3, "Info gangguan", "Pulsa Tri 50.000 sedang gangguan.", "/blog");
        expire(); // overdue seeded payments expire (with their notice) before old notices count as read
        for (Note n : notes) n.read = n.time < now - 3 * DAY;

        // Dewi: a long-time customer whose published testimonials fill more than one page of the list.
        Account dewi = addAccount("dewi", "dewi12345", "Dewi Lestari", "dewi@example.com", "081398765432", "female",
                "Jl. Sudirman No. 20, Jakarta Selatan, DKI Jakarta 12110 - Indonesia");
        creditDeposit(deposit(dewi, 500000, payments.get("bank_bca"), now - 40 * DAY), now - 40 * DAY + 300);
        for (int i = 0; i < 10; i++) {
            seedTestimonial(dewi, seedOrder(dewi, "TSEL10", "081398765432", "", "balance", 30 - i),
                    "Langganan sejak lama, selalu lancar (" + (i + 1) + ").", true);
        }
    }
}
