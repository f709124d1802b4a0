// Stands in for the AGR SDK's back end on loopback: the billing gateway (POST /gateway, the JSON-RPC methods of
// AGRBillingApi), the card-sync API (AGRSynchroniseApi, POST /api/...), the error-log upload (ApiSdkLog) and the
// cheque pages pam.get_cheque points at. In memory: cards, payments, transfers, history, saved payments and BKM cards
// come from what requests do to the bank's card base and vendors in seed.json. SMS codes are random per request and
// printed to stdout, as are the uploaded error logs. The Auth, SDK and Card-Token headers are not checked.
package standin.billing;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Routes each loopback request by path and method: GET /cheque/ pages render a finished
 * transaction as HTML, POST /gateway goes through rpc and the big method switch in call, and other
 * /api/ paths go to sync or errorLog. Each handler that touches the in-memory maps (rpc, sync,
 * cheque, sentSms) is synchronized on the instance, so the handler threads share that state under
 * one lock. A Fault becomes a JSON "error" object with HTTP 200, while any other runtime exception
 * becomes a 500 carrying its text. Payments and transfers share one path: prepare checks the form
 * or limits and the balance, parks the Tx in pending with a fresh SMS code, and confirmation moves
 * it through execute, which debits the payer (and credits the recipient for a transfer), records
 * it in done and appends history entries. The pay_by_id and remittance_p2p calls skip the code and
 * run execute at once. Amounts are kept as whole hundredths (tiyin); for example, "12.345" sum
 * becomes 1234.
 */
public final class BillingServer {

    static final class Fault extends RuntimeException {
        final String code;
        Fault(String code, String message) { super(message); this.code = code; }
    }

    /** A card of the bank (seeded), keyed by its number; expire is MMYY. */
    static final class Account { String pan, expire, owner, phone; long balance; int status; }
    /** A card registered to a phone: what the SDK knows by id and token. */
    static final class Card { String id, token, pan, phone; }
    static final class Reg { String id, pan, phone, code; }
    /** A payment (kind "pay") or transfer ("p2p"): pending until confirmed with its code, then done. */
    static final class Tx {
        long id, amount, commission, time; String kind, code, phone, fromPan, toPan; boolean save, byCard;
        JsonObject vendor; Map<String, String> form;
    }
    static final class Hist { String pan; long sec; boolean credit; JsonObject json; }
    static final class BkmCard { long id; int vendorId; String phone, account, date; long amount; boolean hidden; }
    static final class Saved { int id; String phone, title; Map<String, String> form; }
    static final class User { int id; String phone; JsonArray devices = new JsonArray(), cards = new JsonArray(); }

    private static final ZoneId ZONE = ZoneId.of("Asia/Tashkent");
    private static final Gson GSON = new Gson();
    private static final String NO_CARD = "-31001", BAD_CODE = "-31002", NO_MONEY = "-31003", BAD_FORM = "-31004", NO_TX = "-31005";

    private final HttpServer http;
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<String, Reg> regs = new HashMap<>();
    private final Map<Long, Tx> pending = new HashMap<>(), done = new LinkedHashMap<>();
    private final List<Hist> history = new ArrayList<>();
    private final List<BkmCard> bkmCards = new ArrayList<>();
    private final List<Saved> saved = new ArrayList<>();
    private final Map<String, JsonObject> monitoring = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<String> sms = new ArrayList<>();
    private long nextId = 1000001;

    private BillingServer(int port) throws IOException {
        try (InputStream in = BillingServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("standin/billing/seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.pan = str(o, "pan"); a.expire = str(o, "expire"); a.owner = str(o, "owner"); a.phone = str(o, "phone");
            a.balance = o.get("balance").getAsLong(); a.status = o.get("status").getAsInt();
            accounts.put(a.pan, a);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static BillingServer start(int port) throws IOException { return new BillingServer(port); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The SMS texts sent so far (also printed to stdout), oldest first. */
    public synchronized List<String> sentSms() { return new ArrayList<>(sms); }

    public static void main(String[] args) throws IOException {
        BillingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Billing stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/cheque/") && "GET".equals(ex.getRequestMethod())) {
                String html = cheque(path.substring("/cheque/".length()));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "Not found" : html);
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, "text/plain", "POST only"); return; }
            JsonObject req;
            try {
                req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) { req = null; }
            JsonObject out;
            if (path.equals("/gateway")) out = rpc(req);
            else if (path.equals("/api/error-logs/add")) out = errorLog(req);
            else if (path.startsWith("/api/")) out = sync(path.substring(4), req);
            else { send(ex, 404, "text/plain", "Not found"); return; }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private synchronized JsonObject rpc(JsonObject req) {
        JsonObject out = o("id", req != null && req.has("id") ? req.get("id") : GSON.toJsonTree(-1));
        try {
            if (req == null) throw new Fault("-32700", "Parse error");
            out.add("result", call(String.valueOf(str(req, "method")), obj(req, "params")));
        } catch (Fault f) {
            out.add("error", o("code", f.code, "message", f.getMessage()));
        }
        return out;
    }

    private JsonElement call(String method, JsonObject p) {
        switch (method) {
            case "paysys.card_registration": {
                Account a = account(str(p, "card_number"), str(p, "card_expire"));
                String phone = digits(str(p, "phone_number"));
                // Asking again for a card still waiting for its code (a resend) keeps the id, with a new code.
                Reg r = regs.values().stream().filter(x -> x.pan.equals(a.pan) && x.phone.equals(phone)).findFirst().orElseGet(Reg::new);
                if (r.id == null) { r.id = String.valueOf(nextId++); r.pan = a.pan; r.phone = phone; }
                r.code = code();
                regs.put(r.id, r);
                sms(a.phone, r.code, "adding card " + mask(a.pan));
                return o("id", r.id, "masked_phone_number", maskPhone(a.phone));
            }
            case "paysys.card_confirm": {
                Reg r = regs.get(str(p, "card_id"));
                if (r == null) throw new Fault(NO_CARD, "Card not found");
                if (!r.code.equals(str(p, "confirmation_code"))) throw new Fault(BAD_CODE, "Invalid confirmation code");
                regs.remove(r.id);
                Card c = register(r.pan, r.phone, r.id);
                return o("card_token", c.token, "card_data", cardJson(c));
            }
            case "paysys.cards_info": {
                JsonArray out = new JsonArray();
                for (String id : strings(p, "card_ids")) out.add(cardJson(card(id)));
                return out;
            }
            case "paysys.pay_resend_sms":
            case "pam.pay_resend_sms": return o("data", resend(p, "pay"));
            case "pam.get_cheque": {
                Tx t = done.get(parseLong(str(p, "transaction_id")));
                if (t == null) throw new Fault(NO_TX, "Transaction not found");
                return o("url", "http://127.0.0.1:" + port() + "/cheque/" + t.id);
            }
            case "pam.monitoring": return monitoringPage(p);
            case "pam.monitoring_info": pans(p); return monitoringOf(phone(p));
            case "pam.set_monitoring": {
                if (pans(p).isEmpty()) throw new Fault("-32602", "No cards given");
                boolean on = "on".equals(str(p, "status"));
                JsonObject m = monitoringOf(phone(p));
                m.addProperty("status", on ? "on" : "off");
                m.addProperty("paid", on);
                m.addProperty("expire", on ? System.currentTimeMillis() + seed.get("monitoring_days").getAsLong() * 86_400_000L : 0L);
                return m;
            }
            case "pam.categories": return categories();
            case "pam.internal_vendors": return o("vendors", seed.get("internal_vendors"));
            case "pam.get_vendor_by_id": return o("vendor_info", vendorInfo(vendor(str(p, "vendor_id"))));
            case "pam.vendor_form": return o("vendor_form", vendor(str(obj(p, "vendors"), "vendor_id")).get("form"));
            case "pam.check": {
                JsonArray out = new JsonArray();
                out.add(check(strMap(p, "vendor_form")));
                return out;
            }
            case "pam.prepare_pay":
            case "pam.prepare_pay_by_id": return preparePay(p, false);
            case "pam.pay_by_id": return preparePay(p, true);
            case "pam.confirm_pay": {
                JsonObject f = obj(p, "confirm_form");
                return execute(confirmed(str(f, "bank_transaction_id"), str(f, "confirmation_code"), "pay"));
            }
            case "pam.add_to_saved_payments": {
                Saved s = new Saved();
                s.form = strMap(p, "vendor_form");
                vendor(s.form.get("vendor_id"));
                s.id = (int) nextId++; s.phone = phone(p); s.title = str(p, "title");
                saved.add(s);
                return o("id", s.id);
            }
            case "pam.saved_payments": {
                JsonArray out = new JsonArray();
                for (Saved s : saved) if (s.phone.equals(phone(p))) out.add(savedJson(s));
                return o("vendors", out);
            }
            case "pam.p2p_info": return p2pInfo(p.has("card_id") ? accountOf(card(str(p, "card_id"))) : account(str(p, "card_number"), null));
            case "pam.recipients_p2p_list": {
                List<String> pans = pans(p);
                Map<String, JsonObject> out = new LinkedHashMap<>();
                for (Tx t : done.values())
                    if (t.kind.equals("p2p") && pans.contains(t.fromPan)) {
                        Account to = accounts.get(t.toPan);
                        out.put(to.pan, o("name", to.owner, "card_number", to.pan, "card_expire", yymm(to.expire)));
                    }
                JsonArray list = new JsonArray();
                out.values().forEach(list::add);
                return list;
            }
            case "pam.remittance_p2p_prepare": return prepareP2p(p, false);
            case "pam.remittance_p2p": return prepareP2p(p, true);
            case "pam.remittance_p2p_confirm": {
                Tx t = confirmed(str(p, "bank_transaction_id"), str(p, "confirmation_code"), "p2p");
                execute(t);
                return o("bank_transaction_id", String.valueOf(t.id));
            }
            case "pam.remittance_p2p_resend_sms": return resend(p, "p2p");
            case "bkm.cards": {
                JsonArray out = new JsonArray();
                for (BkmCard b : bkmCards) if (!b.hidden && b.phone.equals(phone(p))) out.add(bkmJson(b));
                return o("cards", out);
            }
            case "bkm.invisible_cards": {
                for (BkmCard b : bkmCards)
                    if (!b.hidden && String.valueOf(b.id).equals(str(p, "transaction_id"))) {
                        b.hidden = true;
                        return o("card", o("account", b.account));
                    }
                throw new Fault(NO_CARD, "BKM card not found");
            }
            default: throw new Fault("-32601", "Method not found: " + method);
        }
    }

    // ---------------------------------------------------------------- cards

    /** The phone's card for this number, made on its first registration. */
    private Card register(String pan, String phone, String id) {
        for (Card c : cards.values()) if (c.pan.equals(pan) && c.phone.equals(phone)) return c;
        Card c = new Card();
        c.id = id; c.pan = pan; c.phone = phone; c.token = hex(16);
        cards.put(c.id, c);
        return c;
    }

    private JsonObject cardJson(Card c) {
        Account a = accountOf(c);
        return o("id", c.id, "username", c.phone, "pan", mask(a.pan), "expiry", yymm(a.expire),
                "status", a.status, "phone", a.phone, "fullName", a.owner, "balance", a.balance);
    }

    private Card card(String id) {
        Card c = id == null ? null : cards.get(id);
        if (c == null) throw new Fault(NO_CARD, "Card not found");
        return c;
    }

    private Account accountOf(Card c) { return accounts.get(c.pan); }

    /** A bank card by number, and by expiry (MMYY) when one is given. */
    private Account account(String number, String expire) {
        Account a = number == null ? null : accounts.get(digits(number));
        if (a == null || (expire != null && !a.expire.equals(digits(expire)))) throw new Fault(NO_CARD, "Card not found");
        return a;
    }

    private List<String> pans(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (String id : strings(p, "card_ids")) out.add(card(id).pan);
        return out;
    }

    // ---------------------------------------------------------------- vendors and payments

    private JsonObject vendor(String id) {
        for (JsonElement v : seed.getAsJsonArray("vendors"))
            if (str(v.getAsJsonObject(), "id").equals(id)) return v.getAsJsonObject();
        throw new Fault(BAD_FORM, "Vendor not found");
    }

    private static JsonObject vendorInfo(JsonObject v) {
        return o("id", v.get("id"), "name", v.get("name"), "short_name", v.get("short_name"), "logo", v.get("logo"));
    }

    /** The seed's categories with their vendors; categories without vendors are left out. */
    private JsonObject categories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonArray vendors = new JsonArray();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("vendors")) vendors.add(vendorInfo(vendor(id.getAsString())));
            if (vendors.size() > 0) out.add(o("id", e.getAsJsonObject().get("id"), "title", e.getAsJsonObject().get("title"), "vendors", vendors));
        }
        return o("categories", out);
    }

    /**
     * Checks a filled form against the vendor's: required fields, patterns, select options, amount range. The additional
     * form holds what the stand-in knows of the account beyond the form: the balance of the BKM card being topped up.
     */
    private JsonObject check(Map<String, String> form) {
        JsonObject v = vendor(form.get("vendor_id"));
        JsonArray filled = new JsonArray(), additional = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("form")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            String key = str(f, "key"), label = label(v, key), value = form.containsKey(key) ? form.get(key) : str(f, "value");
            filled.add(f);
            if (value == null || value.isEmpty()) {
                if (f.get("is_required").getAsInt() == 1) throw new Fault(BAD_FORM, label + ": required");
                continue;
            }
            if (f.has("regex") && !value.matches(str(f, "regex"))) throw new Fault(BAD_FORM, label + ": wrong format");
            if (f.has("options") && !f.get("options").toString().contains("\"value\":\"" + value + "\""))
                throw new Fault(BAD_FORM, label + ": no such option");
            if (f.has("amount_type")) {
                BigDecimal sum = decimal(value);
                if (sum.compareTo(f.get("min_amount").getAsBigDecimal()) < 0 || sum.compareTo(f.get("max_amount").getAsBigDecimal()) > 0)
                    throw new Fault(BAD_FORM, label + ": the amount must be from " + f.get("min_amount") + " to " + f.get("max_amount"));
            }
            f.addProperty("value", value);
        }
        if ("replenish".equals(str(v, "bkm"))) {
            BkmCard b = bkm(form.get("account"));
            if (b == null) throw new Fault(BAD_FORM, "BKM card not found");
            additional.add(o("label", "Balance", "key", "balance", "value", sum(b.amount) + " UZS", "show", 1, "is_required", 0));
        }
        amountOf(form);
        JsonArray systems = new JsonArray();
        for (JsonElement s : seed.getAsJsonArray("payment_systems"))
            systems.add(o("payment_id", s.getAsJsonObject().get("payment_id"), "bin", s.getAsJsonObject().get("bin")));
        return o("vendor_form", filled, "additional_form", additional, "pay_form", new JsonArray(),
                "available_payment_systems", systems, "request_method", "pam.prepare_pay");
    }

    private JsonObject preparePay(JsonObject p, boolean now) {
        Tx t = new Tx();
        t.kind = "pay"; t.form = strMap(p, "vendor_form"); t.phone = phone(p);
        check(t.form);
        t.vendor = vendor(t.form.get("vendor_id"));
        t.amount = amountOf(t.form);
        JsonObject pf = obj(p, "pay_form");
        t.byCard = pf.has("card_id");
        Account from = t.byCard ? accountOf(card(str(pf, "card_id"))) : account(str(pf, "card_number"), str(pf, "card_expire"));
        t.save = "1".equals(str(pf, "save"));
        t.fromPan = from.pan;
        if (from.balance < t.amount) throw new Fault(NO_MONEY, "Insufficient funds");
        t.id = nextId++;
        if (now) return execute(t);
        awaitCode(t, "payment of " + sum(t.amount) + " UZS to " + str(t.vendor, "name"));
        JsonArray confirm = new JsonArray();
        confirm.add(o("key", "bank_transaction_id", "value", String.valueOf(t.id), "show", 0, "is_required", 1));
        confirm.add(o("key", "confirmation_code", "label", "SMS code", "element", "input", "type", "int", "size", 6, "show", 1, "is_required", 1));
        return o("confirm_form", confirm, "masked_phone_number", maskPhone(from.phone), "time_out", seed.get("sms_time_out"));
    }

    private JsonObject prepareP2p(JsonObject p, boolean now) {
        Tx t = new Tx();
        t.kind = "p2p";
        Account from = p.has("sender_card_id") ? accountOf(card(str(p, "sender_card_id")))
                : account(str(p, "sender_card_number"), str(p, "sender_card_expire"));
        Account to = p.has("recipient_card_id") ? accountOf(card(str(p, "recipient_card_id")))
                : account(str(p, "recipient_card_number"), yymm(str(p, "recipient_card_expire")));
        JsonObject rules = seed.getAsJsonObject("p2p");
        long min = rules.get("min_amount").getAsLong(), max = rules.get("max_amount").getAsLong();
        t.amount = parseLong(str(p, "amount"));
        if (t.amount < min || t.amount > max) throw new Fault(BAD_FORM, "The amount must be from " + sum(min) + " to " + sum(max) + " UZS");
        t.commission = Math.round(t.amount * commission(from.pan, to.pan) / 100);
        if (from.balance < t.amount + t.commission) throw new Fault(NO_MONEY, "Insufficient funds");
        t.fromPan = from.pan; t.toPan = to.pan; t.id = nextId++;
        if (now) {
            execute(t);
            return o("bank_transaction_id", String.valueOf(t.id));
        }
        awaitCode(t, "transfer of " + sum(t.amount) + " UZS to " + mask(to.pan));
        return smsReply(t);
    }

    private void awaitCode(Tx t, String what) {
        t.code = code();
        pending.put(t.id, t);
        sms(accounts.get(t.fromPan).phone, t.code, what);
    }

    private JsonObject smsReply(Tx t) {
        return o("bank_transaction_id", t.id, "masked_phone_number", maskPhone(accounts.get(t.fromPan).phone), "time_out", seed.get("sms_time_out"));
    }

    private JsonObject resend(JsonObject p, String kind) {
        Tx t = pending.get(parseLong(str(p, "bank_transaction_id")));
        if (t == null || !t.kind.equals(kind)) throw new Fault(NO_TX, "Transaction not found");
        awaitCode(t, "the same operation (new code)");
        return smsReply(t);
    }

    private Tx confirmed(String id, String code, String kind) {
        Tx t = pending.get(parseLong(id));
        if (t == null || !t.kind.equals(kind)) throw new Fault(NO_TX, "Transaction not found");
        if (!t.code.equals(code)) throw new Fault(BAD_CODE, "Invalid confirmation code");
        pending.remove(t.id);
        return t;
    }

    /** Moves the money, writes the history and keeps the cheque; for a payment returns VendorPayConfirmResponse. */
    private JsonObject execute(Tx t) {
        Account from = accounts.get(t.fromPan);
        if (from.balance < t.amount + t.commission) throw new Fault(NO_MONEY, "Insufficient funds");
        if (t.kind.equals("pay")) bkmEffect(t);
        from.balance -= t.amount + t.commission;
        t.time = System.currentTimeMillis();
        done.put(t.id, t);
        if (t.kind.equals("p2p")) {
            Account to = accounts.get(t.toPan);
            to.balance += t.amount;
            hist(t, from.pan, false, t.amount + t.commission, "P2P", "Transfer to " + to.owner, null, o("label", "Recipient card", "value", mask(to.pan)));
            hist(t, to.pan, true, t.amount, "P2P", "Transfer from " + from.owner, null, o("label", "Sender card", "value", mask(from.pan)));
            return new JsonObject();
        }
        String key = accountKey(t.vendor, t.form), vendorId = str(t.vendor, "id");
        hist(t, from.pan, false, t.amount, vendorId, str(t.vendor, "name"), str(t.vendor, "logo"),
                key == null ? null : o("label", label(t.vendor, key), "value", t.form.get(key)));
        JsonObject out = o("details", o("id", String.valueOf(t.id), "masked_card_number", mask(from.pan), "transaction_id", String.valueOf(t.id),
                "bank_transaction_id", String.valueOf(t.id), "reference_number", String.format("%012d", t.id), "amount", t.amount / 100.0,
                "merchantId", vendorId, "terminalId", "T" + vendorId, "date", t.time));
        if (t.save && !t.byCard) {
            Card c = register(from.pan, t.phone, String.valueOf(nextId++));
            out.add("card", o("id", c.id, "token", c.token));
        }
        return out;
    }

    private void hist(Tx t, String pan, boolean credit, long amount, String merchant, String name, String logo, JsonObject account) {
        String at = Instant.ofEpochMilli(t.time).atZone(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        JsonArray details = new JsonArray();
        if (t.commission > 0 && !credit) details.add(o("label", "Commission", "value", sum(t.commission)));
        details.add(o("label", "Reference number", "value", String.format("%012d", t.id)));
        Hist h = new Hist();
        h.pan = pan; h.sec = t.time / 1000; h.credit = credit;
        h.json = o("utrnno", t.id, "transType", t.kind.equals("p2p") ? (credit ? "689" : "508") : "546", "hpan", mask(pan),
                "utime", Integer.parseInt(at.substring(8)), "udate", Integer.parseInt(at.substring(0, 8)), "merchant", merchant,
                "merchantName", name, "terminal", "T" + merchant, "reversal", false, "logo", logo, "account", account,
                "reqamt", amount, "isCredit", credit, "details", details);
        history.add(h);
    }

    /**
     * A page (offset = page number, count per page) of the cards' history, newest first, with the totals of the filter
     * as negative sums: the client negates both before it signs them "+" (credit) and "-" (debit).
     */
    private JsonObject monitoringPage(JsonObject p) {
        List<String> pans = pans(p);
        long from = parseLong(str(p, "from")), to = parseLong(str(p, "to"));
        String credit = String.valueOf(str(p, "isCredit"));
        List<JsonObject> found = new ArrayList<>();
        long debits = 0, credits = 0;
        for (int i = history.size() - 1; i >= 0; i--) {
            Hist h = history.get(i);
            if (!pans.contains(h.pan) || (from > 0 && h.sec < from) || (to > 0 && h.sec > to)) continue;
            if ((credit.equals("1") && !h.credit) || (credit.equals("0") && h.credit)) continue;
            found.add(h.json);
            if (h.credit) credits += h.json.get("reqamt").getAsLong(); else debits += h.json.get("reqamt").getAsLong();
        }
        int count = (int) Math.max(1, p.has("count") ? parseLong(str(p, "count")) : 30);
        int start = (int) Math.min(found.size(), parseLong(str(p, "offset")) * count), end = Math.min(found.size(), start + count);
        JsonArray content = new JsonArray();
        found.subList(start, end).forEach(content::add);
        return o("content", content, "last", end >= found.size(), "totalDebit", -debits, "totalCredit", -credits);
    }

    private JsonObject monitoringOf(String phone) {
        return monitoring.computeIfAbsent(phone, k -> o("status", "off", "paid", false, "expire", 0L));
    }

    private synchronized String cheque(String id) {
        Tx t = done.get(parseLong(id));
        if (t == null) return null;
        Map<String, String> rows = new LinkedHashMap<>();
        rows.put("Date", Instant.ofEpochMilli(t.time).atZone(ZONE).format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")));
        rows.put("Card", mask(t.fromPan));
        rows.put("Recipient", t.kind.equals("p2p") ? mask(t.toPan) : str(t.vendor, "name"));
        if (t.form != null) t.form.forEach((k, v) -> { if (!k.equals("vendor_id")) rows.put(label(t.vendor, k), v); });
        rows.put("Amount", sum(t.amount) + " UZS");
        rows.put("Commission", sum(t.commission) + " UZS");
        rows.put("Reference number", String.format("%012d", t.id));
        StringBuilder s = new StringBuilder("<html><body><h3>Cheque No. " + t.id + "</h3><table>");
        rows.forEach((k, v) -> s.append("<tr><td>").append(k).append("</td><td>").append(v).append("</td></tr>"));
        return s.append("</table></body></html>").toString();
    }

    // ---------------------------------------------------------------- saved payments, P2P, BKM

    /** The key of the form's first input other than the amount: the account paid for. */
    private static String accountKey(JsonObject vendor, Map<String, String> form) {
        for (JsonElement e : vendor.getAsJsonArray("form")) {
            JsonObject f = e.getAsJsonObject();
            if ("input".equals(str(f, "element")) && !f.has("amount_type") && form.containsKey(str(f, "key"))) return str(f, "key");
        }
        return null;
    }

    private JsonObject savedJson(Saved s) {
        JsonObject v = vendor(s.form.get("vendor_id"));
        String key = accountKey(v, s.form);
        JsonObject out = vendorInfo(v);
        out.addProperty("id", s.id);
        out.addProperty("title", s.title);
        out.addProperty("account", key == null ? "" : s.form.get(key));
        out.add("vendor_form", GSON.toJsonTree(s.form));
        return out;
    }

    private double commission(String fromPan, String toPan) {
        for (JsonElement e : seed.getAsJsonObject("p2p").getAsJsonArray("commissions")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "sender_type").equals(cardType(fromPan)) && str(c, "recipient_type").equals(cardType(toPan))) return c.get("value").getAsDouble();
        }
        return seed.getAsJsonObject("p2p").get("commission").getAsDouble();
    }

    private String cardType(String pan) {
        for (JsonElement e : seed.getAsJsonArray("payment_systems"))
            if (pan.startsWith(str(e.getAsJsonObject(), "bin"))) return str(e.getAsJsonObject(), "type");
        return "";
    }

    private JsonObject p2pInfo(Account a) {
        JsonObject r = seed.getAsJsonObject("p2p");
        return o("name", a.owner, "card_expire", yymm(a.expire), "commission", r.get("commission"), "commissions", r.get("commissions"),
                "min_amount", r.get("min_amount"), "max_amount", r.get("max_amount"));
    }

    private BkmCard bkm(String account) {
        for (BkmCard b : bkmCards) if (!b.hidden && b.account.equals(account)) return b;
        return null;
    }

    /** Buying a BKM card issues one to the payer's phone; a top-up adds to the card with the given account. */
    private void bkmEffect(Tx t) {
        String kind = str(t.vendor, "bkm");
        String now = Instant.now().atZone(ZONE).format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"));
        if ("buy".equals(kind)) {
            BkmCard b = new BkmCard();
            b.id = t.id; b.vendorId = t.vendor.get("id").getAsInt(); b.phone = t.phone; b.amount = t.amount; b.date = now;
            b.account = "9987" + String.format("%012d", t.id);
            bkmCards.add(b);
        } else if ("replenish".equals(kind)) {
            BkmCard b = bkm(t.form.get("account"));
            if (b == null) throw new Fault(BAD_FORM, "BKM card not found");
            b.amount += t.amount;
            b.date = now;
        }
    }

    private JsonObject bkmJson(BkmCard b) {
        JsonObject v = vendor(String.valueOf(b.vendorId));
        JsonArray details = new JsonArray();
        details.add(o("label", "Card number", "value", b.account));
        details.add(o("label", "Balance", "value", sum(b.amount) + " UZS"));
        return o("id", b.id, "vendor_id", b.vendorId, "vendor_name", v.get("name"), "logo", v.get("logo"), "account", b.account,
                "amount", sum(b.amount), "details", details, "date", b.date);
    }

    // ---------------------------------------------------------------- sync API and error logs

    private synchronized JsonObject sync(String path, JsonObject req) {
        JsonObject out = o("id", 1);
        try {
            if (req == null) throw new Fault("400", "Invalid JSON");
            JsonObject u = obj(req, "user");
            String phone = digits(String.valueOf(str(u, "phone"))), cardId = str(u, "card_id"), device = str(u, "device_id");
            if (phone.isEmpty()) throw new Fault("422", "user.phone is required");
            User user = users.computeIfAbsent(phone, k -> { User n = new User(); n.id = users.size() + 1; n.phone = k; return n; });
            switch (path) {
                case "/user":
                    if (device != null) {
                        removeIf(user.devices, d -> device.equals(str(d, "device_id")));
                        String v = String.valueOf(str(u, "sdk_version"));
                        user.devices.add(o("id", (int) nextId++, "user_id", user.id, "device_id", device, "device_type", str(u, "device_type"),
                                "sdk_version", v.matches("\\d+") ? Integer.parseInt(v) : 0));
                    }
                    break;
                case "/user/add-card":
                    card(cardId);
                    if (!user.cards.toString().contains("\"card_id\":\"" + cardId + "\""))
                        user.cards.add(o("id", (int) nextId++, "user_id", user.id, "card_id", cardId));
                    break;
                case "/user/delete-card":
                    if (cardId == null || !removeIf(user.cards, c -> cardId.equals(str(c, "card_id"))))
                        throw new Fault("404", "Card " + cardId + " is not linked to " + phone);
                    cards.remove(cardId);
                    break;
                default: throw new Fault("404", "No such path: /api" + path);
            }
            out.add("data", o("id", user.id, "username", user.phone, "role", "user", "status", 1,
                    "devices", path.equals("/user") ? user.devices : null, "cards", user.cards));
        } catch (Fault f) {
            out.add("error", o("code", f.code, "message", f.getMessage()));
        }
        return out;
    }

    /** Counts the entries of every array in the upload (the SDK wraps its list in one object) and prints them. */
    private static JsonObject errorLog(JsonObject req) {
        if (req == null) return o("status", 400, "code", "BAD_REQUEST", "message", "Invalid JSON");
        int n = 0;
        for (Map.Entry<String, JsonElement> e : req.entrySet())
            if (e.getValue().isJsonArray()) for (JsonElement l : e.getValue().getAsJsonArray()) { System.out.println("SDK log: " + l); n++; }
        return o("status", 200, "code", "OK", "message", n + " log(s) received");
    }

    // ---------------------------------------------------------------- helpers

    private void sms(String phone, String code, String what) {
        String text = "SMS to +" + phone + ": code " + code + " for " + what;
        sms.add(text);
        System.out.println(text);
    }

    private String code() { return String.format("%06d", random.nextInt(1_000_000)); }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", random.nextInt(256)));
        return s.toString();
    }

    /** The amount in tiyin from the form's "summa" or else "amount" (given in sum). */
    private static long amountOf(Map<String, String> form) {
        String v = form.get("summa") != null && !form.get("summa").isEmpty() ? form.get("summa") : form.get("amount");
        if (v == null || v.isEmpty()) throw new Fault(BAD_FORM, "Amount is required");
        return decimal(v).movePointRight(2).longValue();
    }

    private static BigDecimal decimal(String v) {
        try { return new BigDecimal(v.trim()).setScale(2, RoundingMode.DOWN); }
        catch (NumberFormatException e) { throw new Fault(BAD_FORM, "Not an amount: " + v); }
    }

    private static String label(JsonObject vendor, String key) {
        for (JsonElement e : vendor.getAsJsonArray("form"))
            if (key.equals(str(e.getAsJsonObject(), "key")) && e.getAsJsonObject().has("label")) return str(e.getAsJsonObject(), "label");
        return key;
    }

    private static String sum(long tiyin) { return BigDecimal.valueOf(tiyin, 2).toPlainString(); }

    private static long parseLong(String s) {
        try { return s == null ? 0 : new BigDecimal(s.trim()).longValue(); } catch (NumberFormatException e) { return 0; }
    }

    private static String phone(JsonObject p) { return digits(String.valueOf(str(p, "phone"))); }

    private static String digits(String s) { return s == null ? null : s.replaceAll("\\D", ""); }

    /** The processing's expiry order, YYMM, from the MMYY a card holder types (and back). */
    private static String yymm(String e) { return e == null || e.length() != 4 ? e : e.substring(2) + e.substring(0, 2); }

    private static String mask(String pan) { return pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4); }

    private static String maskPhone(String p) { return p.length() < 7 ? p : p.substring(0, 5) + "*****" + p.substring(p.length() - 2); }

    private static boolean removeIf(JsonArray a, Predicate<JsonObject> test) {
        boolean any = false;
        for (Iterator<JsonElement> i = a.iterator(); i.hasNext(); )
            if (test.test(i.next().getAsJsonObject())) { i.remove(); any = true; }
        return any;
    }

    /** An object from key/value pairs; null values are left out. */
    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    private static Map<String, String> strMap(JsonObject o, String key) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : obj(o, key).entrySet())
            if (!e.getValue().isJsonNull()) out.put(e.getKey(), e.getValue().getAsString());
        return out;
    }
}
