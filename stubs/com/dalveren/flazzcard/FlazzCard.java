package com.dalveren.flazzcard;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a BCA Flazz card held to the phone (a contactless stored-value card), which can't be
 * had here: it keeps its number (8 bytes, 16 hex digits) and its balance, and answers the APDUs that
 * the card reader's library (stubs/native/BCAWrapper.c) sends it: CLA 80, INS the command, the
 * command's inputs as data (UTF-8, separated by '|'). Its answers end in the status word: 9000 when
 * it did the command, else the reason it refused it.
 * <ul>
 * <li>INS 01, eligibility: answers its number and 1 when it can take a top-up (its balance is below
 * the most that it holds), else 0.</li>
 * <li>INS 02, balance: answers its number and balance (4 bytes).</li>
 * <li>INS 03, data session 1 (seed|user name|auth code): keeps the session for its completion, and
 * answers its number and balance.</li>
 * <li>INS 04, data session 2 (the bank's answer): completes the kept session, and answers its number
 * and balance; with no session kept it refuses (6985).</li>
 * <li>INS 05, top-up 1 (seed|amount|tid|rrn|issuer|expiry time): keeps the top-up of that amount
 * (a positive whole number that the balance can take) for its confirmation, and answers its number,
 * balance and the amount (4 bytes).</li>
 * <li>INS 06, top-up 2 (the bank's answer): adds the kept top-up to the balance, and answers its
 * number and new balance; with no top-up kept it refuses (6985).</li>
 * <li>INS 07, reverse (tid|rrn): takes a top-up of that tid and rrn back off the balance once, and
 * answers its number and new balance; a top-up that it did not do it refuses (6A88).</li>
 * <li>INS 08, last top-up: answers its number and the amount of the last top-up that it did and that
 * was not reversed; with none it refuses (6A88).</li>
 * <li>INS 09, card info (data|tid): answers its number and balance.</li>
 * <li>INS 0A, mutation check: answers its number, the amount of the top-up kept by top-up 1 (0 for
 * none), then the amount of each top-up done and not reversed, the oldest first.</li>
 * </ul>
 * It does no other command (6D00).
 */
public class FlazzCard {

    private static final long MAX_BALANCE = 0xFFFFFFFFL;

    private final byte[] number;
    private long balance;
    /** The top-up that top-up 1 kept: tid, rrn and amount. */
    private String[] pending;
    /** The data session that data session 1 kept: seed, user name and auth code. */
    private String[] session;
    /** The top-ups done and not reversed, each as tid, rrn and amount. */
    private final List<String[]> topUps = new ArrayList<>();

    /** A card of that number (16 hex digits) that holds that balance. */
    public FlazzCard(String number, long balance) {
        if (!number.matches("[0-9A-Fa-f]{16}") || balance < 0 || balance > MAX_BALANCE) {
            throw new IllegalArgumentException("A card has a number of 16 hex digits and a balance of 0 to " + MAX_BALANCE);
        }
        this.number = new byte[8];
        for (int i = 0; i < 8; i++) {
            this.number[i] = (byte) Integer.parseInt(number.substring(i * 2, i * 2 + 2), 16);
        }
        this.balance = balance;
    }

    /** The card's id, which the phone's NFC reader reads off it. */
    public byte[] id() {
        return number.clone();
    }

    /** Does the command of the APDU and gives the answer, its status word last. */
    public synchronized byte[] transceive(byte[] apdu) {
        if (apdu.length < 5) {
            return status(0x6700);
        }
        if (apdu[0] != (byte) 0x80) {
            return status(0x6E00);
        }
        // a short APDU: Lc in byte 4; an extended one: 00, then Lc in two bytes
        boolean extended = apdu[4] == 0 && apdu.length > 6;
        int start = extended ? 7 : 5;
        int length = extended ? (apdu[5] & 0xFF) << 8 | apdu[6] & 0xFF : apdu[4] & 0xFF;
        if (apdu.length < start + length) {
            return status(0x6700);
        }
        String[] inputs = new String(apdu, start, length, StandardCharsets.UTF_8).split("\\|", -1);
        switch (apdu[1]) {
            case 1:
                return answer(balance < MAX_BALANCE ? 1 : 0);
            case 2:
                return answer(balance);
            case 3:
                return openSession(inputs);
            case 4:
                return completeSession();
            case 5:
                return prepareTopUp(inputs);
            case 6:
                return completeTopUp();
            case 7:
                return reverse(inputs);
            case 8:
                return topUps.isEmpty() ? status(0x6A88) : answer(Long.parseLong(topUps.get(topUps.size() - 1)[2]));
            case 9:
                return inputs.length == 2 ? answer(balance) : status(0x6A80);
            case 10:
                return mutations();
            default:
                return status(0x6D00);
        }
    }

    private byte[] prepareTopUp(String[] inputs) {
        if (inputs.length != 6 || !inputs[1].matches("\\d{1,10}")) {
            return status(0x6A80);
        }
        long amount = Long.parseLong(inputs[1]);
        if (amount == 0 || balance + amount > MAX_BALANCE) {
            return status(0x6A80);
        }
        pending = new String[] {inputs[2], inputs[3], inputs[1]};
        return answer(balance, amount);
    }

    private byte[] completeTopUp() {
        if (pending == null) {
            return status(0x6985);
        }
        balance += Long.parseLong(pending[2]);
        topUps.add(pending);
        pending = null;
        return answer(balance);
    }

    private byte[] openSession(String[] inputs) {
        if (inputs.length != 3) {
            return status(0x6A80);
        }
        session = inputs;
        return answer(balance);
    }

    private byte[] completeSession() {
        if (session == null) {
            return status(0x6985);
        }
        session = null;
        return answer(balance);
    }

    private byte[] mutations() {
        long[] amounts = new long[topUps.size() + 1];
        amounts[0] = pending == null ? 0 : Long.parseLong(pending[2]);
        for (int i = 0; i < topUps.size(); i++) {
            amounts[i + 1] = Long.parseLong(topUps.get(i)[2]);
        }
        return answer(amounts);
    }

    private byte[] reverse(String[] inputs) {
        for (String[] topUp : topUps) {
            if (inputs.length == 2 && topUp[0].equals(inputs[0]) && topUp[1].equals(inputs[1])) {
                topUps.remove(topUp);
                balance -= Long.parseLong(topUp[2]);
                return answer(balance);
            }
        }
        return status(0x6A88);
    }

    /** The card's number, then each value in 4 bytes, then 9000. */
    private byte[] answer(long... values) {
        ByteBuffer answer = ByteBuffer.allocate(number.length + values.length * 4 + 2).put(number);
        for (long value : values) {
            answer.putInt((int) value);
        }
        return answer.putShort((short) 0x9000).array();
    }

    private static byte[] status(int word) {
        return new byte[] {(byte) (word >> 8), (byte) word};
    }
}
