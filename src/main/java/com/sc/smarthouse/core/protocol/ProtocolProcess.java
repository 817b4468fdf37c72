/*
 * Runs a request/response exchange over a UDP link, with timed resends and callers that block
 * until a reply arrives. A caller's packet goes into preSendList; PreSendProc moves it to
 * sendedList and starts a pooled SubmitPreSendData task, which queues copies on sendList until the
 * packet is answered or its lifetime ends. SendProc writes queued packets out and always empties
 * superiorSendList first. Incoming frames reach processReceivedFrame through the subclass's
 * onPacketReceived. Replies are matched against sendedList, stored in replayList, and wake the
 * caller blocked on its SyncObject in eventList; requests are answered at once, filtered for
 * duplicate retries and handed to the upload listener, while PacketTimeout purges old replayList
 * and uploadList entries and open must run first to create the link, pool and worker threads.
 */
package com.sc.smarthouse.core.protocol;

import com.sc.smarthouse.core.communication.Communication;
import com.sc.smarthouse.core.communication.IPacketReceivedListener;
import com.sc.smarthouse.core.communication.Udp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通信处理抽象类
 */
public abstract class ProtocolProcess implements IPacketReceivedListener {
    /**
     * 超时时间间隔
     */
    private final static long TIMEOUT_INTERVAL = 10000;
    /**
     * 通信数据包类型（发送）
     */
    public static final int DATA_TYPE_SEND = 0;
    /**
     * 通信数据包类型（接收）
     */
    public static final int DATA_TYPE_RECEIVE = 1;


    /**
     * 线程池
     */
    private ExecutorService threadPool;
    /**
     * 通信接口
     */
    protected Communication comm;
    /**
     * 运行状态
     */
    protected volatile boolean isRunning;
    /**
     * 消息同步对象列表
     */
    protected ConcurrentHashMap<Protocol, SyncObject> eventList = new ConcurrentHashMap<>();

    /**
     * 发送处理线程
     */
    private Thread thdSend;
    /**
     * 发送前的重发处理
     */
    private Thread thdPreSend;
    /**
     * 超时处理线程
     */
    private Thread thdTimeout;

    /**
     * 包上传监听器
     */
    protected IPacketUploadedListener packetUploadedListener;
    /**
     * 数据等待发送队列
     */
    protected ConcurrentLinkedQueue<DataPacket> preSendList = new ConcurrentLinkedQueue<>();
    /**
     * 数据发送列表
     */
    protected ConcurrentLinkedQueue<DataPacket> sendList = new ConcurrentLinkedQueue<>();
    /**
     * 优先发送列表
     */
    protected ConcurrentLinkedQueue<DataPacket> superiorSendList = new ConcurrentLinkedQueue<>();
    /**
     * 已发送且未收到回复数据包列表
     */
    protected Vector<DataPacket> sendedList = new Vector<>();
    /**
     * 回复数据包列表
     */
    protected Vector<DataPacket> replayList = new Vector<>();
    /**
     * 待上传数据包列表
     */
    protected Vector<DataPacket> uploadList = new Vector<>();

    /**
     * 当前序列号
     */
    protected long curSerialNo;

    /**
     * 注册包上传事件（反序列化后）
     *
     * @param handle
     */
    public void setPacketUploadedListener(
            IPacketUploadedListener handle) {
        // processReceivedFrame checks this field for null as each request arrives, so a listener
        // set after open still receives later packets, and none are uploaded while it is null.
        packetUploadedListener = handle;
    }

    /**
     * Closes any existing link and workers, then builds a new Udp link for the given name,
     * registers this object as its receive listener and starts the workers; it returns true or
     * throws, never false.
     */
    public boolean open(int name) throws Exception {
        Close();
        comm = new Udp(name);
        comm.connect();
        comm.setPacketListener(this);
        startProcess();

        return true;
    }

    /**
     * 报文发送、处理
     * 启动数据发送线程、数据处理线程
     *
     * @throws Exception
     */
    protected void startProcess() throws Exception {
        isRunning = true;
        // A new cached pool is made on each start; it runs the per-packet resend tasks, which can
        // block for a packet's whole lifetime, and the listener calls, so it adds threads rather
        // than queueing them.
        threadPool = Executors.newCachedThreadPool();

        // Each loop polls shared queues until isRunning turns false; as daemon threads they do not
        // keep the JVM alive.
        thdPreSend = new Thread(new PreSendProc());
        thdPreSend.setDaemon(true);
        thdPreSend.start();

        thdSend = new Thread(new SendProc());
        thdSend.setDaemon(true);
        thdSend.start();

        thdTimeout = new Thread(new PacketTimeout());
        thdTimeout.setDaemon(true);
        thdTimeout.start();
    }

    /**
     * 停止发送和数据处理线程
     */
    protected void stopProcess() {
        // Clearing the flag is what ends the three loops; the interrupts only cut a current sleep
        // short, and each loop logs the InterruptedException and then sees the flag.
        isRunning = false;

        try {
            if (thdPreSend != null) {
                thdPreSend.interrupt();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            thdPreSend = null;
        }

        try {
            if (thdSend != null) {
                thdSend.interrupt();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            thdSend = null;
        }

        try {
            if (thdTimeout != null) {
                thdTimeout.interrupt();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            thdTimeout = null;
        }
    }

    /**
     * 释放数据接收资源
     */
    public void Close() {
        try {
            // Stops the worker loops first, then disconnects; if nothing was opened, the null
            // checks leave only the flag change.
            stopProcess();

            if (comm != null) {
                comm.disconnect();
                comm = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 动态维护待发送数据
     *
     * @param sendPacket
     */
    protected void SubmitPreSendData(DataPacket sendPacket) {
        try {
            // A null packet, or one with no retries left, is dropped without being sent.
            if (sendPacket == null || sendPacket.getRetryCount() <= 0) return;
            int interval = 25;
            // testCount is the number of 25 ms ticks between sends, spreading retryCount sends
            // over lifeTime. With lifeTime 3000 and retryCount 3, 3000/3/25 = 40, so copies are
            // queued at ticks 0, 41 and 82 (about 0, 1025 and 2050 ms). If lifeTime is under
            // retryCount*25, testCount is 0 and a copy is queued every tick.
            int testCount = sendPacket.getLifeTime() / sendPacket.getRetryCount()
                    / interval;
            // 首次立即发送
            int sendCount = testCount;
            int total = 0;
            // flag is false only for the first send, so only the resends get the frame's retry
            // mark, which receivers use to spot duplicates.
            boolean flag = false;
            // retryCount and lifeTime are reread every tick because processReceivedFrame changes
            // them on another thread; a reply sets retryCount to -1 and ends this loop at its next
            // check.
            while (sendPacket.getRetryCount() >= 0 && total < sendPacket.getLifeTime()) {
                // After an in-progress reply (ack 0x10) marks the packet replayed, no more copies
                // are queued, but the ticks still count toward the lifetime.
                if (!sendPacket.isReplayed()) {
                    if (sendCount >= testCount) {
                        if (sendPacket.getRetryCount() > 0) {
                            if (sendPacket.getFrame().isRetryEnabled() && flag) {
                                sendPacket.getFrame().SetRetryFlag();
                            }

                            sendList.offer(sendPacket);
                            flag = true;
                        }

                        // The count drops on every due tick, even when it is already 0; that takes
                        // it to -1 and ends the loop before the lifetime runs out.
                        sendPacket.setRetryCount(
                                (byte) (sendPacket.getRetryCount() - 1));
                        sendCount = 0;
                    } else {
                        sendCount++;
                    }
                }

                Thread.sleep(interval);
                total = total + interval;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 发送数据
     *
     * @param sendPacket
     * @throws Exception
     */
    protected void sendPacket(DataPacket sendPacket) throws Exception {
        byte[] data = sendPacket.getFrame().GetBytes();
        // The frame is serialized at send time; a failure propagates to SendProc, which logs it
        // and does not requeue the packet.
        comm.sendPacket(sendPacket.getIp(), sendPacket.getHostName(),
                sendPacket.getPort(), data);
    }

    protected Protocol getReplayFrame(DataPacket sendPacket) {
        Protocol replay = null;
        // Locks replayList so the Vector's other users cannot change it during the scan; only the
        // first matching reply is taken.
        synchronized (replayList) {
            for (DataPacket recvPacket : replayList) {
                if (sendPacket.getFrame().MatchReplayFrame(recvPacket.getFrame())) {
                    replay = recvPacket.getFrame();
                    // 删除已处理的响应报文
                    replayList.remove(recvPacket);
                    // The break right after the remove keeps the for-each from going on over a
                    // changed Vector, which could throw ConcurrentModificationException.
                    break;
                }
            }
        }

        return replay;
    }

    /**
     * 指定超时后接收通信返回数据
     *
     * @param sendPacket 发送数据包
     * @return 通信返回数据
     */
    public Protocol sendRecv(DataPacket sendPacket) {
        Protocol replay = null;
        try {
            // The caller blocks for at most the packet's lifetime, the same span over which
            // SubmitPreSendData spreads its resends.
            int waitTime = sendPacket.getLifeTime();

            SyncObject so = new SyncObject();
            // The waiter is registered before the packet is queued, so a reply cannot come back
            // before processReceivedFrame can find it; eventList is keyed by the frame, so lookups
            // rely on Protocol's equals and hashCode.
            eventList.put(sendPacket.getFrame(), so);
            if (preSendList.offer(sendPacket)) {
                synchronized (so) {
                    // Count 1 means no reply yet; if the reply already set it to 0, the wait is
                    // skipped, and holding so's monitor from check to wait means the notify cannot
                    // be missed.
                    if (so.getCount() > 0) {
                        so.wait(waitTime);
                    }
                    // A count still at 1 means the wait timed out, and null is returned.
                    if (so.getCount() == 0) {
                        replay = getReplayFrame(sendPacket);
                    }
                }
            }
        } catch (Exception ex) {
            replay = null;
            ex.printStackTrace();
        } finally {
            // Removing the packet and its waiter on every exit means later replies no longer match
            // this finished request.
            if (sendedList != null) {
                sendedList.remove(sendPacket);
            }
            if (eventList.containsKey(sendPacket.getFrame())) {
                eventList.remove(sendPacket.getFrame());
            }
        }
        return replay;
    }

    /**
     * 指定超时后接收通信返回数据
     *
     * @param sendPacket 发送数据包
     * @return 通信返回数据
     */
    public List<Protocol> sendMultiRecv(DataPacket sendPacket) {
        // This local list shadows the replayList field; getReplayFrame still takes replies from
        // the field.
        List<Protocol> replayList = null;
        try {
            replayList = new ArrayList<Protocol>();
            // waitTime is read once, so every round waits the original lifetime, even after the
            // first reply cuts the packet's lifetime to 200.
            int waitTime = sendPacket.getLifeTime();
            Protocol replay = null;

            SyncObject so = new SyncObject();
            eventList.put(sendPacket.getFrame(), so);
            if (preSendList.offer(sendPacket)) {
                synchronized (so) {
                    // Collects replies until a whole wait passes without a new one: each wake with
                    // count 0 takes every matching reply, sets count back to 1 and waits again,
                    // and a wait that ends with count still 1 ends the loop.
                    while (true) {
                        if (so.getCount() > 0) {
                            so.wait(waitTime);
                        }
                        if (so.getCount() > 0) break;
                        // Later replies still match because the packet stays in sendedList until
                        // the finally block.
                        while ((replay = getReplayFrame(sendPacket)) != null) {
                            replayList.add(replay);
                        }
                        so.setCount(1);
                    }
                }
            }
        } catch (Exception ex) {
            // On an exception, null is returned instead of the replies gathered so far.
            replayList = null;
            ex.printStackTrace();
        } finally {
            if (sendedList != null) {
                sendedList.remove(sendPacket);
            }
            if (eventList.containsKey(sendPacket.getFrame())) {
                eventList.remove(sendPacket.getFrame());
            }
        }
        return replayList;
    }

    /**
     * 创建回复桢，回复指定数据包
     *
     * @param recvPacket 收到的数据包
     * @param bytes      附加数据
     */
    private void responseFrame(DataPacket recvPacket, byte result, byte[] bytes) {
        // The response is sent to the request's ip and port and goes on superiorSendList, which
        // SendProc empties before it sends any queued request.
        Protocol replayFrame = recvPacket.getFrame().CreateResponseFrame(result, bytes);
        // 优先发送返回消息
        superiorSendList.offer(new DataPacket(recvPacket.getIp(),
                recvPacket.getPort(), replayFrame));
    }

    /**
     * 数据处理方法
     *
     * @param recvPacket 收到的数据包
     */
    protected void processReceivedFrame(DataPacket recvPacket) {
        boolean retry;
        Protocol recvFrame = recvPacket.getFrame();

        // Only the first sent packet that matches is handled; a reply matching nothing in
        // sendedList is dropped.
        if (recvFrame.isReplayFrame()) {
            synchronized (sendedList) {
                Iterator<DataPacket> itSended = sendedList.iterator();
                while (itSended.hasNext()) {
                    DataPacket sp = itSended.next();
                    if (sp.getFrame().MatchReplayFrame(recvFrame)) {
                        // Ack 0x10 leaves the caller waiting and only pauses resending; any other
                        // ack completes the exchange.
                        if (recvFrame.getAck() == 0x10) {
                            // 数据正在处理中,暂停重发
                            sp.setReplayed(true);
                        } else {
                            // 停止数据重发、缩短发送生存时间
                            sp.setRetryCount((byte) -1);
                            // retryCount -1 ends the SubmitPreSendData loop at its next tick.
                            sp.setLifeTime(200);
                            // 收到有效回复包，将数据添加进回复列表
                            replayList.add(recvPacket);
                            // 唤醒相关线程
                            if (eventList.containsKey(sp.getFrame())) {
                                // Setting count to 0 before notifyAll, under so's monitor, lets a
                                // caller that has not started waiting yet see the reply and skip
                                // the wait.
                                SyncObject so = eventList.get(sp.getFrame());
                                synchronized (so) {
                                    so.setCount(0);
                                    so.notifyAll();
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } else { // 处理数据通知包
            // 对于所有收到的未响应报文，立刻回复
            responseFrame(recvPacket, (byte) 0, null);

            // 新数据包，数据上传（过滤重复传输的数据包）
            if (recvFrame.isRetryEnabled()) {
                // The acknowledgement is queued before the duplicate check, so a resent copy is
                // answered too, but it is not uploaded again.
                retry = false;
                // Only frames with the retry mark are checked against uploadList; a first
                // transmission is always added.
                if (recvFrame.isRetryFrame()) {
                    synchronized (uploadList) {
                        for (DataPacket curPacket : uploadList) {
                            if (curPacket.getFrame().MatchRetryFrame(recvFrame)) {
                                retry = true;
                                break;
                            }
                        }
                    }
                }

                if (retry) {
                    return;
                }
                // Entries stay until PacketTimeout drops them, more than 10 s later and checked
                // every 10 s, so a retry that arrives after that is uploaded again.
                uploadList.add(recvPacket);
            }

            if (packetUploadedListener != null) {
                // The listener runs on the pool, so a slow handler does not hold up the receive
                // path.
                threadPool.execute(new UploadPacket(recvPacket));
            }
        }
    }

    /**
     * 序列号
     *
     * @return
     */
    public synchronized long getSerialNo() {
        // The base class always returns 0; SCUDPProcess overrides it with a counter.
        long sno = 0;
        return sno;
    }

    @Override
    public abstract void onPacketReceived(byte[] data, String ip, int port);

    // 反序列化线程
    class UploadPacket implements Runnable {
        private DataPacket packet;

        public UploadPacket(DataPacket packet) {
            this.packet = packet;
        }

        @Override
        public void run() {
            // Runs on a pool thread, so several packets can reach the listener at once.
            packetUploadedListener.onPacketUploaded(this.packet);
        }
    }

    class PreSendProc implements Runnable {
        @Override
        public void run() {
            // Polls every 10 ms. The packet enters sendedList before its resend task starts, so a
            // reply to its first transmission can already be matched.
            while (isRunning) {
                if (!preSendList.isEmpty()) {
                    try {
                        DataPacket packet = preSendList.poll();
                        if (packet != null && sendedList.add(packet)) {
                            threadPool.execute(new SubmitPreSend(packet));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class SubmitPreSend implements Runnable {
        private DataPacket packet;

        public SubmitPreSend(DataPacket packet) {
            this.packet = packet;
        }

        @Override
        public void run() {
            SubmitPreSendData(packet);
        }
    }

    // 发送线程
    class SendProc implements Runnable {
        @Override
        public void run() {
            while (isRunning) {
                try {
                    // Each pass sends every waiting response, with 5 ms after each, then at most
                    // one request from sendList, with 20 ms after it, and then pauses 1 ms.
                    while (!superiorSendList.isEmpty()) {
                        DataPacket sp = superiorSendList.poll();
                        if (sp != null) {
                            sendPacket(sp);
                            Thread.sleep(5);
                        }
                    }

                    if (!sendList.isEmpty()) {
                        DataPacket sp = sendList.poll();
                        if (sp != null) {
                            sendPacket(sp);
                            Thread.sleep(20);
                        }
                    }
                } catch (Exception ex) {
                    // A failed send is logged and the packet is not requeued; only its
                    // SubmitPreSendData task can send it again.
                    ex.printStackTrace();
                } finally {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 超时处理
    class PacketTimeout implements Runnable {
        @Override
        public void run() {
            while (isRunning) {
                try {
                    // Entries older than TIMEOUT_INTERVAL are removed, and i steps back after a
                    // removal so the element that moves into slot i is not skipped; with the 10 s
                    // sleep, an entry can last about 20 s.
                    for (int i = 0; i < replayList.size(); i++) {
                        DataPacket cp = replayList.get(i);
                        Calendar cal = GregorianCalendar.getInstance();
                        // 已超时，则删除
                        long timeout = cal.getTimeInMillis()
                                - cp.getCreateTime().getTimeInMillis();
                        if (timeout > TIMEOUT_INTERVAL && replayList.remove(cp)) {
                            i--;
                        }
                    }

                    for (int i = 0; i < uploadList.size(); i++) {
                        DataPacket cp = uploadList.get(i);
                        Calendar cal = GregorianCalendar.getInstance();
                        long timeout = cal.getTimeInMillis()
                                - cp.getCreateTime().getTimeInMillis();
                        if (timeout > TIMEOUT_INTERVAL && uploadList.remove(cp)) {
                            i--;
                        }
                    }
                    Thread.sleep(TIMEOUT_INTERVAL);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * A per-request wake flag: count starts at 1, processReceivedFrame sets it to 0 under this
     * object's monitor when a reply arrives, and sendMultiRecv sets it back to 1 to wait for more.
     */
    class SyncObject {
        private int count;

        {
            count = 1;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
