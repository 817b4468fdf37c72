/*
 * Drives the key presses of an infrared remote control and seeds remote templates in the greenDAO
 * database reached through MainApplication.mDaoSession. A ControlDev instance loads the recorded
 * infrared codes for one control, grouped by status id. It also loads the template key rows that
 * tie each key type to a status and a run mode. getNextKeyInfraredCode then moves a per-status
 * index through that status's code list and returns the code to send. The static methods work on
 * the database alone: initControlTemplate writes an air-conditioner template (id 1) and a TV
 * template (id 2) when they are missing, and the clear methods delete stored rows.
 */
package com.sc.smarthouse.bean;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.dao.entity.TblControl;
import com.sc.smarthouse.dao.entity.TblControlTemplate;
import com.sc.smarthouse.dao.entity.TblControlTemplateKey;
import com.sc.smarthouse.dao.entity.TblControlTemplateStatusDetail;
import com.sc.smarthouse.dao.entity.TblControlTemplateStatusHead;
import com.sc.smarthouse.dao.entity.TblKeyInfraredCode;
import com.sc.smarthouse.dao.gen.TblControlDao;
import com.sc.smarthouse.dao.gen.TblControlTemplateDao;
import com.sc.smarthouse.dao.gen.TblControlTemplateKeyDao;
import com.sc.smarthouse.dao.gen.TblControlTemplateStatusDetailDao;
import com.sc.smarthouse.dao.gen.TblControlTemplateStatusHeadDao;
import com.sc.smarthouse.dao.gen.TblKeyInfraredCodeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Press state lives only in memory. The database is read once, in the constructor, and nothing
 * here writes the indexes back, so a new instance starts every status at the unset index -1 again
 * and rows changed later are not seen.
 */
public class ControlDev {
    private long mControlId;
    /**
     * Maps a status id to the index of the last code returned from that status's list in
     * mpStatusCode, where -1 means no key on that status has been pressed yet. Only status ids
     * with at least one recorded infrared code get an entry.
     */
    private HashMap<Integer, Integer> mpCurrentStatus = new HashMap<Integer, Integer>();  //当前状态
    /**
     * Maps a status id to this control's infrared code rows for that status, kept in the order the
     * query returned them. The indexes held in mpCurrentStatus are positions in these lists.
     */
    private HashMap<Integer, List<TblKeyInfraredCode>> mpStatusCode = new HashMap<Integer, List<TblKeyInfraredCode>>(); //状态-红外转换列表
    /**
     * Maps a key type id to its template key row, which names the status the key moves and the run
     * mode used to move it. Several key types may share one status: keys 6 and 7 of the air
     * template both move status 6.
     */
    private HashMap<Integer, TblControlTemplateKey> mpTemplateKey = new HashMap<Integer, TblControlTemplateKey>(); //按键-对应状态

    /**
     * Builds the in-memory state in three passes: group the control's infrared codes by status,
     * load the key rows of the control's template, then mark every status that has codes as unset.
     * Expects a TblControl row with this id, since its template id is read without a null check.
     */
    public ControlDev(long controlId) {
        mControlId = controlId;

        TblKeyInfraredCodeDao tblKeyInfraredCodeDao = MainApplication.mDaoSession.getTblKeyInfraredCodeDao();
        // Every infrared code stored for this control, across all of its statuses.
        List<TblKeyInfraredCode> list = tblKeyInfraredCodeDao.queryBuilder().where(TblKeyInfraredCodeDao.Properties.ControlId.eq(controlId)).list();
        for (TblKeyInfraredCode tkic : list) {
            // The first code of a status creates its list and later ones append, so list order
            // follows query order. For example, codes of status 2 arriving as A, B, C give the
            // list [A, B, C], and index 1 then means B.
            if (mpStatusCode.containsKey(tkic.getStatusId())) {
                mpStatusCode.get(tkic.getStatusId()).add(tkic);
            } else {
                List<TblKeyInfraredCode> lst = new ArrayList<TblKeyInfraredCode>();
                lst.add(tkic);
                mpStatusCode.put(tkic.getStatusId(), lst);
            }
        }

        TblControlDao tblControlDao = MainApplication.mDaoSession.getTblControlDao();
        // unique() expects at most one matching row. The template id it carries selects which key
        // rows apply to this control.
        TblControl curControl = tblControlDao.queryBuilder().where(TblControlDao.Properties.ControlId.eq(controlId)).unique();
        //按键摸版
        TblControlTemplateKeyDao tblControlTemplateKeyDao = MainApplication.mDaoSession.getTblControlTemplateKeyDao();
        List<TblControlTemplateKey> listKeyStatus = tblControlTemplateKeyDao.queryBuilder().where(TblControlTemplateKeyDao.Properties.TemplateId.eq(curControl.getTemplateId())).list();
        for (TblControlTemplateKey tk : listKeyStatus) {
            // Keyed by key type id, so if two key rows of the template shared a key type, the
            // later one in the query result would replace the earlier.
            mpTemplateKey.put(tk.getKeyTypeId(), tk);
        }

        //初始化状态
        for (TblKeyInfraredCode tblKeyInfraredCode : list) {
            // Each status with codes is set to -1 once, and the empty branch keeps that first
            // value when a status has several codes. Template statuses with no recorded codes get
            // no entry, so presses on their keys return null.
            if (mpCurrentStatus.containsKey(tblKeyInfraredCode.getStatusId())) {
            } else {
                mpCurrentStatus.put(tblKeyInfraredCode.getStatusId(), -1);
            }
        }
    }

    /**
     * Returns the infrared code to send for a press of keyTypeId and moves that key's status index
     * as the key's run mode says. keyTypeId must be a key of this control's template, because it
     * is looked up in mpTemplateKey without a check. Returns null when the status has no recorded
     * codes or when the run mode is not 1 to 4.
     */
    public TblKeyInfraredCode getNextKeyInfraredCode(int keyTypeId) {
        int statusId = mpTemplateKey.get(keyTypeId).getStatusId();
        // A status missing from this map has no codes for this control, and the else branch
        // returns null.
        if (mpCurrentStatus.containsKey(statusId)) {
            int statusIndex = mpCurrentStatus.get(statusId);
            // The first press on a status returns the first code and sets the index to 0, whatever
            // the run mode. So a decrement key pressed first on the 15-entry temperature list
            // yields entry 0, not a step down.
            if (statusIndex == -1) {
                // An empty list returns null and leaves the index at -1, so the next press tries
                // the first code again.
                if (mpStatusCode.get(statusId).isEmpty()) {
                    return null; //未设置好红外按键
                } else {
                    // Storing 0 before returning is what sends the next press into the run-mode
                    // branch below.
                    mpCurrentStatus.put(statusId, 0);
                    return mpStatusCode.get(statusId).get(0);
                }
            }
            TblKeyInfraredCode curStatusRecord = null;
            // The run mode comes from the pressed key, not from the status, so keys sharing a
            // status move one shared index in different ways.
            switch (mpTemplateKey.get(keyTypeId).getRunMode()) {
                case 1: {//递增
                    // Increment stops at the last entry: with 15 temperature codes, index 14 stays
                    // 14 and the same code is returned again. With a single code, as in the TV
                    // volume and channel statuses, every press returns entry 0.
                    if (statusIndex < mpStatusCode.get(statusId).size() - 1) {
                        statusIndex++;
                    }
                    curStatusRecord = mpStatusCode.get(statusId).get(statusIndex);
                    // The new index is stored so the next press continues from it.
                    mpCurrentStatus.put(statusId, statusIndex);
                    break;
                }
                case 2: {//递减
                    // Decrement stops at 0, where the first code is returned again. In the air
                    // template, if key 6 has moved status 6 to index 5, a press of key 7 brings it
                    // back to 4.
                    if (statusIndex > 0) {
                        statusIndex--;
                    }
                    curStatusRecord = mpStatusCode.get(statusId).get(statusIndex);
                    mpCurrentStatus.put(statusId, statusIndex);
                    break;
                }
                case 3: {//轮换
                    // Rotation wraps to the start. With two codes the index goes 0, 1, 0, 1 on
                    // successive presses, alternating for example between the power-on and
                    // power-off codes.
                    if (statusIndex < mpStatusCode.get(statusId).size() - 1) {
                        statusIndex++;
                    } else {
                        statusIndex = 0;
                    }
                    curStatusRecord = mpStatusCode.get(statusId).get(statusIndex);
                    mpCurrentStatus.put(statusId, statusIndex);
                    break;
                }
                // Returns the code at the current index and writes nothing back, so repeated
                // presses resend the same code.
                case 4: {
                    curStatusRecord = mpStatusCode.get(statusId).get(statusIndex);
                    break;
                }
            }

            // Still null when the run mode matched no case.
            return curStatusRecord;
        } else {
            return null;
        }
    }

    /**
     * Deletes every stored infrared code of the given control, one delete call per row. A
     * ControlDev already built for that control keeps its loaded lists and indexes, so it must be
     * rebuilt to see the change.
     */
    public static void clearKeyInfraredCode(int controlId) {
        TblKeyInfraredCodeDao tblKeyInfraredCodeDao = MainApplication.mDaoSession.getTblKeyInfraredCodeDao();

        List<TblKeyInfraredCode> list = tblKeyInfraredCodeDao.queryBuilder().where(TblKeyInfraredCodeDao.Properties.ControlId.eq(controlId)).list();
        for (TblKeyInfraredCode tmp : list) {
            tblKeyInfraredCodeDao.delete(tmp);
        }
    }

    /**
     * Deletes the template rows whose TemplateId equals the argument. Only TblControlTemplate rows
     * are removed; status header, status detail and key rows with that template id stay.
     */
    public static void clearControlTemplate(int controlType) {
        TblControlTemplateDao tblControlTemplateDao = MainApplication.mDaoSession.getTblControlTemplateDao();

        List<TblControlTemplate> list = tblControlTemplateDao.queryBuilder().where(TblControlTemplateDao.Properties.TemplateId.eq(controlType)).list();
        for (TblControlTemplate tmp : list) {
            tblControlTemplateDao.delete(tmp);
        }
    }
    /**
     * Maps a decimal digit to its number image resource id. The digit must be 0 to 9, because any
     * other value falls outside the array and throws. Used to build the two-image show option of
     * each temperature.
     */
    private static int getNumberImage(int number) {
        final int[] icon = {R.mipmap.number_0, R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3, R.mipmap.number_4, R.mipmap.number_5, R.mipmap.number_6, R.mipmap.number_7, R.mipmap.number_8, R.mipmap.number_9};
        return icon[number];
    }
    /**
     * Seeds both remote templates. Each template is written only when its template row is absent,
     * so after the first successful call later calls add nothing.
     */
    public static void initControlTemplate() {
        initAirTemplate();
        initTVTemplate();
    }

    /**
     * Writes template 1 with eight keys and seven statuses. Each status gets a header row, one
     * detail row per possible value with status values counted from 1, and a key row binding a key
     * type to that status with a run mode. Every detail's infrared code starts empty.
     */
    private static void initAirTemplate() {
        TblControlTemplateDao tblControlTemplateDao = MainApplication.mDaoSession.getTblControlTemplateDao();
        TblControlTemplateKeyDao tblControlTemplateKeyDao = MainApplication.mDaoSession.getTblControlTemplateKeyDao();
        TblControlTemplateStatusDetailDao tblControlTemplateStatusDetailDao = MainApplication.mDaoSession.getTblControlTemplateStatusDetailDao();
        TblControlTemplateStatusHeadDao tblControlTemplateStatusHeadDao = MainApplication.mDaoSession.getTblControlTemplateStatusHeadDao();
        List<TblControlTemplate> list = tblControlTemplateDao.queryBuilder().where(TblControlTemplateDao.Properties.TemplateId.eq(1)).list();
        // Only the template row is checked, and it is written first. Once it exists, every later
        // call skips the whole block, even if some rows after it were never written.
        if (list.size() == 0) {
            TblControlTemplate template = new TblControlTemplate();
            template.setTemplateId(1);
            template.setTemplateName("空调遥控");
            // KeyNum 8 matches the eight key rows written below, key types 1 to 8.
            template.setKeyNum(8);
            // insertOrReplace writes the row, or replaces a stored row with the same key.
            tblControlTemplateDao.insertOrReplace(template);

            // Status 1 is power, with two values.
            TblControlTemplateStatusHead tblControlTemplateStatusHead = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead.setTemplateId(1);
            tblControlTemplateStatusHead.setStatusId(1);
            tblControlTemplateStatusHead.setStatusDescription("空调开关");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail.setStatusId(1);
            tblControlTemplateStatusDetail.setTemplateId(1);
            tblControlTemplateStatusDetail.setStatusName("电源开");
            tblControlTemplateStatusDetail.setStatusValue(1);
            // The power details carry the plain strings 1 and 2 as show option. The statuses below
            // store instead a drawable resource id as text, a comma-joined pair of ids for
            // temperatures, a mode name, or an empty string.
            tblControlTemplateStatusDetail.setShowOption("1");
            tblControlTemplateStatusDetail.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail1 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail1.setStatusId(1);
            tblControlTemplateStatusDetail1.setTemplateId(1);
            tblControlTemplateStatusDetail1.setStatusName("电源关");
            tblControlTemplateStatusDetail1.setStatusValue(2);
            tblControlTemplateStatusDetail1.setShowOption("2");
            tblControlTemplateStatusDetail1.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail1);

            TblControlTemplateKey tblControlTemplateKey = new TblControlTemplateKey();
            tblControlTemplateKey.setTemplateId(1);
            tblControlTemplateKey.setKeyTypeId(1);
            // Rotation over the two power details, so once codes are recorded each press of key 1
            // alternates between them.
            tblControlTemplateKey.setRunMode(3); //轮换
            tblControlTemplateKey.setStatusId(1);
            tblControlTemplateKeyDao.insertOrReplace(tblControlTemplateKey);

            // Status 2 is fan speed with three values, so key 2 rotates low, medium, high, then
            // low again.
            TblControlTemplateStatusHead tblControlTemplateStatusHead1 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead1.setTemplateId(1);
            tblControlTemplateStatusHead1.setStatusId(2);
            tblControlTemplateStatusHead1.setStatusDescription("风速");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead1);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail2 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail2.setTemplateId(1);
            tblControlTemplateStatusDetail2.setStatusId(2);
            tblControlTemplateStatusDetail2.setStatusName("低");
            tblControlTemplateStatusDetail2.setStatusValue(1);
            // The drawable resource id is stored as its decimal text in the show option.
            tblControlTemplateStatusDetail2.setShowOption(String.valueOf(R.mipmap.wind_speed_low));
            String.valueOf(R.mipmap.wind_speed_low);
            tblControlTemplateStatusDetail2.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail2);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail3 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail3.setTemplateId(1);
            tblControlTemplateStatusDetail3.setStatusId(2);
            tblControlTemplateStatusDetail3.setStatusName("中");
            tblControlTemplateStatusDetail3.setStatusValue(2);
            tblControlTemplateStatusDetail3.setShowOption(String.valueOf(R.mipmap.wind_speed_in));
            tblControlTemplateStatusDetail3.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail3);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail4 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail4.setTemplateId(1);
            tblControlTemplateStatusDetail4.setStatusId(2);
            tblControlTemplateStatusDetail4.setStatusName("高");
            tblControlTemplateStatusDetail4.setStatusValue(3);
            tblControlTemplateStatusDetail4.setShowOption(String.valueOf(R.mipmap.wind_speed_high));
            tblControlTemplateStatusDetail4.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail4);

            TblControlTemplateKey tblControlTemplateKey1 = new TblControlTemplateKey();
            tblControlTemplateKey1.setTemplateId(1);
            tblControlTemplateKey1.setKeyTypeId(2);
            tblControlTemplateKey1.setRunMode(3); //轮换
            tblControlTemplateKey1.setStatusId(2);
            tblControlTemplateKeyDao.insertOrReplace(tblControlTemplateKey1);


            // Status 3 is vertical swing, with a start value and a stop value and rotating key 3.
            TblControlTemplateStatusHead tblControlTemplateStatusHead2 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead2.setTemplateId(1);
            tblControlTemplateStatusHead2.setStatusId(3);
            tblControlTemplateStatusHead2.setStatusDescription("上下扫风");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead2);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail5 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail5.setTemplateId(1);
            tblControlTemplateStatusDetail5.setStatusId(3);
            tblControlTemplateStatusDetail5.setStatusName("开始上下扫风");
            tblControlTemplateStatusDetail5.setStatusValue(1);
            tblControlTemplateStatusDetail5.setShowOption(String.valueOf(R.mipmap.sweep_up_and_down));
            tblControlTemplateStatusDetail5.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail5);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail6 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail6.setTemplateId(1);
            tblControlTemplateStatusDetail6.setStatusId(3);
            tblControlTemplateStatusDetail6.setStatusName("停止上下扫风");
            tblControlTemplateStatusDetail6.setStatusValue(2);
            // The stop detail has an empty show option, unlike the start detail, which carries an
            // image id.
            tblControlTemplateStatusDetail6.setShowOption("");
            tblControlTemplateStatusDetail6.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail6);

            TblControlTemplateKey tblControlTemplateKey2 = new TblControlTemplateKey();
            tblControlTemplateKey2.setTemplateId(1);
            tblControlTemplateKey2.setKeyTypeId(3);
            tblControlTemplateKey2.setRunMode(3); //轮换
            tblControlTemplateKey2.setStatusId(3);
            tblControlTemplateKeyDao.insertOrReplace(tblControlTemplateKey2);

            // Status 4 is horizontal swing, with the same two-value rotating pattern, on key 4.
            TblControlTemplateStatusHead tblControlTemplateStatusHead3 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead3.setTemplateId(1);
            tblControlTemplateStatusHead3.setStatusId(4);
            tblControlTemplateStatusHead3.setStatusDescription("左右扫风");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead3);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail7 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail7.setTemplateId(1);
            tblControlTemplateStatusDetail7.setStatusId(4);
            tblControlTemplateStatusDetail7.setStatusName("开始左右扫风");
            tblControlTemplateStatusDetail7.setStatusValue(1);
            tblControlTemplateStatusDetail7.setShowOption(String.valueOf(R.mipmap.sweep_around));
            tblControlTemplateStatusDetail7.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail7);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail8 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail8.setTemplateId(1);
            tblControlTemplateStatusDetail8.setStatusId(4);
            tblControlTemplateStatusDetail8.setStatusName("停止左右扫风");
            tblControlTemplateStatusDetail8.setStatusValue(2);
            tblControlTemplateStatusDetail8.setShowOption("");
            tblControlTemplateStatusDetail8.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail8);

            TblControlTemplateKey tblControlTemplateKey3 = new TblControlTemplateKey();
            tblControlTemplateKey3.setTemplateId(1);
            tblControlTemplateKey3.setKeyTypeId(4);
            tblControlTemplateKey3.setRunMode(3); //轮换
            tblControlTemplateKey3.setStatusId(4);
            tblControlTemplateKeyDao.insertOrReplace(tblControlTemplateKey3);

            // Status 5 is operating mode, cooling or heating, rotated by key 5.
            TblControlTemplateStatusHead tblControlTemplateStatusHead4 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead4.setTemplateId(1);
            tblControlTemplateStatusHead4.setStatusId(5);
            tblControlTemplateStatusHead4.setStatusDescription("模式");
            tblControlTemplateStatusHeadDao.insert(tblControlTemplateStatusHead4);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail9 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail9.setTemplateId(1);
            tblControlTemplateStatusDetail9.setStatusId(5);
            tblControlTemplateStatusDetail9.setStatusName("制冷");
            tblControlTemplateStatusDetail9.setStatusValue(1);
            tblControlTemplateStatusDetail9.setShowOption("制冷");
            tblControlTemplateStatusDetail9.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insert(tblControlTemplateStatusDetail9);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail10 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail10.setTemplateId(1);
            tblControlTemplateStatusDetail10.setStatusId(5);
            tblControlTemplateStatusDetail10.setStatusName("制热");
            tblControlTemplateStatusDetail10.setStatusValue(2);
            tblControlTemplateStatusDetail10.setShowOption("制热");
            tblControlTemplateStatusDetail10.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insert(tblControlTemplateStatusDetail10);

            TblControlTemplateKey tblControlTemplateKey4 = new TblControlTemplateKey();
            tblControlTemplateKey4.setTemplateId(1);
            tblControlTemplateKey4.setKeyTypeId(5);
            tblControlTemplateKey4.setRunMode(3); //轮换
            tblControlTemplateKey4.setStatusId(5);
            tblControlTemplateKeyDao.insert(tblControlTemplateKey4);

            // Status 6 is temperature. The loop below writes one detail for each whole degree from
            // 16 to 30.
            TblControlTemplateStatusHead tblControlTemplateStatusHead5 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead5.setTemplateId(1);
            tblControlTemplateStatusHead5.setStatusId(6);
            tblControlTemplateStatusHead5.setStatusDescription("温度");
            tblControlTemplateStatusHeadDao.insert(tblControlTemplateStatusHead5);

            // j is the status value, counting 1 to 15 while i runs over the temperatures 16 to 30.
            // For i = 23, j is 8.
            int j = 1;
            for (int i = 16; i <= 30; i++) {
                TblControlTemplateStatusDetail tblControlTemplateStatusDetail11 = new TblControlTemplateStatusDetail();
                tblControlTemplateStatusDetail11.setTemplateId(1);
                tblControlTemplateStatusDetail11.setStatusId(6);
                tblControlTemplateStatusDetail11.setStatusName(i + " 摄氏度");
                tblControlTemplateStatusDetail11.setStatusValue(j);
                // Prints each generated detail to standard output.
                System.out.println("11111##### j = " + j + ",name=" + i + " 摄氏度");
                // Splits the two-digit temperature into its tens and units digits: 23 gives 2 and
                // 3, and the show option becomes the image ids of those two digits joined by a
                // comma.
                int number1 = i / 10;
                System.out.println(number1 + "11111111111111111111");
                int number2 = i % 10;
                String showOption = getNumberImage(number1) + "," + getNumberImage(number2);
                tblControlTemplateStatusDetail11.setShowOption(showOption);
                tblControlTemplateStatusDetail11.setInfraredCode("");
                tblControlTemplateStatusDetailDao.insert(tblControlTemplateStatusDetail11);
                j++;
            }

            // Keys 6 and 7 both point at status 6, so the increment key and the decrement key step
            // one shared temperature index through the 15 details.
            TblControlTemplateKey tblControlTemplateKey5 = new TblControlTemplateKey();
            tblControlTemplateKey5.setTemplateId(1);
            tblControlTemplateKey5.setKeyTypeId(6);
            tblControlTemplateKey5.setRunMode(1); //递增
            tblControlTemplateKey5.setStatusId(6);
            tblControlTemplateKeyDao.insert(tblControlTemplateKey5);

            TblControlTemplateKey tblControlTemplateKey6 = new TblControlTemplateKey();
            tblControlTemplateKey6.setTemplateId(1);
            tblControlTemplateKey6.setKeyTypeId(7);
            tblControlTemplateKey6.setRunMode(2); //递减
            tblControlTemplateKey6.setStatusId(6);
            tblControlTemplateKeyDao.insert(tblControlTemplateKey6);

            // Status 7 is sleep mode with on and off values. It is bound to key type 8, so from
            // here key and status ids no longer match.
            TblControlTemplateStatusHead tblControlTemplateStatusHead6 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead6.setTemplateId(1);
            tblControlTemplateStatusHead6.setStatusId(7);
            tblControlTemplateStatusHead6.setStatusDescription("睡眠模式");
            tblControlTemplateStatusHeadDao.insert(tblControlTemplateStatusHead6);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail11 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail11.setTemplateId(1);
            tblControlTemplateStatusDetail11.setStatusId(7);
            tblControlTemplateStatusDetail11.setStatusName("开");
            tblControlTemplateStatusDetail11.setStatusValue(1);
            tblControlTemplateStatusDetail11.setShowOption("");
            tblControlTemplateStatusDetail11.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insert(tblControlTemplateStatusDetail11);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail12 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail12.setTemplateId(1);
            tblControlTemplateStatusDetail12.setStatusId(7);
            tblControlTemplateStatusDetail12.setStatusName("关");
            tblControlTemplateStatusDetail12.setStatusValue(2);
            tblControlTemplateStatusDetail12.setShowOption("");
            tblControlTemplateStatusDetail12.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insert(tblControlTemplateStatusDetail12);

            TblControlTemplateKey tblControlTemplateKey7 = new TblControlTemplateKey();
            tblControlTemplateKey7.setTemplateId(1);
            tblControlTemplateKey7.setKeyTypeId(8);
            tblControlTemplateKey7.setRunMode(3); //轮换
            tblControlTemplateKey7.setStatusId(7);
            tblControlTemplateKeyDao.insert(tblControlTemplateKey7);
        }
    }

    /**
     * Writes template 2 with seven keys over statuses 1 to 7, guarded by the same template-row
     * check as template 1. Power, mute and TV/AV each have two details and a rotating key. Volume
     * up, volume down, channel up and channel down each have one detail and an increment key, so
     * every press of those keys resolves to the same single code.
     */
    private static void initTVTemplate() {
        TblControlTemplateDao tblControlTemplateDao = MainApplication.mDaoSession.getTblControlTemplateDao();
        TblControlTemplateKeyDao tblControlTemplateKeyDao = MainApplication.mDaoSession.getTblControlTemplateKeyDao();
        TblControlTemplateStatusDetailDao tblControlTemplateStatusDetailDao = MainApplication.mDaoSession.getTblControlTemplateStatusDetailDao();
        TblControlTemplateStatusHeadDao tblControlTemplateStatusHeadDao = MainApplication.mDaoSession.getTblControlTemplateStatusHeadDao();
        List<TblControlTemplate> list = tblControlTemplateDao.queryBuilder().where(TblControlTemplateDao.Properties.TemplateId.eq(2)).list();
        if (list.size() == 0) {
            TblControlTemplate tblControlTemplate = new TblControlTemplate();
            tblControlTemplate.setTemplateId(2);
            tblControlTemplate.setTemplateName("电视遥控");
            // KeyNum 7 matches the seven key rows written below, key types 1 to 7.
            tblControlTemplate.setKeyNum(7);
            tblControlTemplateDao.insertOrReplace(tblControlTemplate);

            // Status 1 is power, with two details and rotating key 1.
            TblControlTemplateStatusHead tblControlTemplateStatusHead = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead.setTemplateId(2);
            tblControlTemplateStatusHead.setStatusId(1);
            tblControlTemplateStatusHead.setStatusDescription("电视开关");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail.setTemplateId(2);
            tblControlTemplateStatusDetail.setStatusId(1);
            tblControlTemplateStatusDetail.setStatusName("电源开");
            tblControlTemplateStatusDetail.setStatusValue(1);
            tblControlTemplateStatusDetail.setShowOption("");
            tblControlTemplateStatusDetail.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail1 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail1.setTemplateId(2);
            tblControlTemplateStatusDetail1.setStatusId(1);
            tblControlTemplateStatusDetail1.setStatusName("电源关");
            tblControlTemplateStatusDetail1.setStatusValue(2);
            tblControlTemplateStatusDetail1.setShowOption("");
            tblControlTemplateStatusDetail1.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail1);

            TblControlTemplateKey tblControlTemplateKey = new TblControlTemplateKey();
            tblControlTemplateKey.setTemplateId(2);
            tblControlTemplateKey.setKeyTypeId(1);
            tblControlTemplateKey.setRunMode(3); //轮换
            tblControlTemplateKey.setStatusId(1);
            tblControlTemplateKeyDao.insertOrReplace(tblControlTemplateKey);


            // Status 2 is mute, with two details and rotating key 2.
            TblControlTemplateStatusHead tblControlTemplateStatusHead1 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead1.setTemplateId(2);
            tblControlTemplateStatusHead1.setStatusId(2);
            tblControlTemplateStatusHead1.setStatusDescription("静音开关");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead1);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail2 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail2.setTemplateId(2);
            tblControlTemplateStatusDetail2.setStatusId(2);
            tblControlTemplateStatusDetail2.setStatusName("静音开");
            tblControlTemplateStatusDetail2.setStatusValue(1);
            tblControlTemplateStatusDetail2.setShowOption("");
            tblControlTemplateStatusDetail2.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail2);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail3 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail3.setTemplateId(2);
            tblControlTemplateStatusDetail3.setStatusId(2);
            tblControlTemplateStatusDetail3.setStatusName("静音关");
            tblControlTemplateStatusDetail3.setStatusValue(2);
            tblControlTemplateStatusDetail3.setShowOption("");
            tblControlTemplateStatusDetail3.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail3);

            TblControlTemplateKey tblControlTemplateKey1 = new TblControlTemplateKey();
            tblControlTemplateKey1.setTemplateId(2);
            tblControlTemplateKey1.setKeyTypeId(2);
            tblControlTemplateKey1.setRunMode(3);
            tblControlTemplateKey1.setStatusId(2);
            tblControlTemplateKeyDao.insertOrReplace(tblControlTemplateKey1);

            // The TV/AV toggle takes status id 7 and key type 7 and is written before statuses 3
            // to 6. Lookups go only by id, so the order of writing does not matter.
            TblControlTemplateStatusHead tblControlTemplateStatusHead2 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead2.setTemplateId(2);
            tblControlTemplateStatusHead2.setStatusId(7);
            tblControlTemplateStatusHead2.setStatusDescription("TV/AV切换");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead2);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail4 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail4.setTemplateId(2);
            tblControlTemplateStatusDetail4.setStatusId(7);
            tblControlTemplateStatusDetail4.setStatusName("TV");
            tblControlTemplateStatusDetail4.setStatusValue(1);
            tblControlTemplateStatusDetail4.setShowOption("");
            tblControlTemplateStatusDetail4.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail4);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail5 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail5.setTemplateId(2);
            tblControlTemplateStatusDetail5.setStatusId(7);
            tblControlTemplateStatusDetail5.setStatusName("AV");
            tblControlTemplateStatusDetail5.setStatusValue(2);
            tblControlTemplateStatusDetail5.setShowOption("");
            tblControlTemplateStatusDetail5.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insertOrReplace(tblControlTemplateStatusDetail5);

            TblControlTemplateKey tblControlTemplateKey2 = new TblControlTemplateKey();
            tblControlTemplateKey2.setTemplateId(2);
            tblControlTemplateKey2.setKeyTypeId(7);
            tblControlTemplateKey2.setRunMode(3);
            tblControlTemplateKey2.setStatusId(7);
            tblControlTemplateKeyDao.insertOrReplace(tblControlTemplateKey2);

            // Status 3 is volume up, with a single detail.
            TblControlTemplateStatusHead tblControlTemplateStatusHead3 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead3.setTemplateId(2);
            tblControlTemplateStatusHead3.setStatusId(3);
            tblControlTemplateStatusHead3.setStatusDescription("音量加");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead3);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail6 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail6.setTemplateId(2);
            tblControlTemplateStatusDetail6.setStatusId(3);
            tblControlTemplateStatusDetail6.setStatusName("音量加");
            tblControlTemplateStatusDetail6.setStatusValue(1);
            tblControlTemplateStatusDetail6.setShowOption("");
            tblControlTemplateStatusDetail6.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insert(tblControlTemplateStatusDetail6);

            TblControlTemplateKey tblControlTemplateKey3 = new TblControlTemplateKey();
            tblControlTemplateKey3.setTemplateId(2);
            tblControlTemplateKey3.setKeyTypeId(3);
            // Run mode 1 over a single detail keeps the index at 0, so each press returns that
            // status's one recorded code.
            tblControlTemplateKey3.setRunMode(1);
            tblControlTemplateKey3.setStatusId(3);
            tblControlTemplateKeyDao.insert(tblControlTemplateKey3);


            // Status 4 is volume down, with the same single-detail, increment-key pattern as
            // volume up.
            TblControlTemplateStatusHead tblControlTemplateStatusHead4 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead4.setTemplateId(2);
            tblControlTemplateStatusHead4.setStatusId(4);
            tblControlTemplateStatusHead4.setStatusDescription("音量减");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead4);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail7 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail7.setTemplateId(2);
            tblControlTemplateStatusDetail7.setStatusId(4);
            tblControlTemplateStatusDetail7.setStatusName("音量减");
            tblControlTemplateStatusDetail7.setStatusValue(1);
            tblControlTemplateStatusDetail7.setShowOption("");
            tblControlTemplateStatusDetail7.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insert(tblControlTemplateStatusDetail7);

            TblControlTemplateKey tblControlTemplateKey4 = new TblControlTemplateKey();
            tblControlTemplateKey4.setTemplateId(2);
            tblControlTemplateKey4.setKeyTypeId(4);
            tblControlTemplateKey4.setRunMode(1);
            tblControlTemplateKey4.setStatusId(4);
            tblControlTemplateKeyDao.insert(tblControlTemplateKey4);

            // Status 5 is channel up, with one detail and increment key 5.
            TblControlTemplateStatusHead tblControlTemplateStatusHead5 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead5.setTemplateId(2);
            tblControlTemplateStatusHead5.setStatusId(5);
            tblControlTemplateStatusHead5.setStatusDescription("频道加");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead5);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail8 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail8.setTemplateId(2);
            tblControlTemplateStatusDetail8.setStatusId(5);
            tblControlTemplateStatusDetail8.setStatusName("频道加");
            tblControlTemplateStatusDetail8.setStatusValue(1);
            tblControlTemplateStatusDetail8.setShowOption("");
            tblControlTemplateStatusDetail8.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insert(tblControlTemplateStatusDetail8);

            TblControlTemplateKey tblControlTemplateKey5 = new TblControlTemplateKey();
            tblControlTemplateKey5.setTemplateId(2);
            tblControlTemplateKey5.setKeyTypeId(5);
            tblControlTemplateKey5.setRunMode(1);
            tblControlTemplateKey5.setStatusId(5);
            tblControlTemplateKeyDao.insert(tblControlTemplateKey5);

            // Status 6 is channel down, with one detail and increment key 6.
            TblControlTemplateStatusHead tblControlTemplateStatusHead6 = new TblControlTemplateStatusHead();
            tblControlTemplateStatusHead6.setTemplateId(2);
            tblControlTemplateStatusHead6.setStatusId(6);
            tblControlTemplateStatusHead6.setStatusDescription("频道减");
            tblControlTemplateStatusHeadDao.insertOrReplace(tblControlTemplateStatusHead6);

            TblControlTemplateStatusDetail tblControlTemplateStatusDetail9 = new TblControlTemplateStatusDetail();
            tblControlTemplateStatusDetail9.setTemplateId(2);
            tblControlTemplateStatusDetail9.setStatusId(6);
            tblControlTemplateStatusDetail9.setStatusName("频道减");
            tblControlTemplateStatusDetail9.setStatusValue(1);
            tblControlTemplateStatusDetail9.setShowOption("");
            tblControlTemplateStatusDetail9.setInfraredCode("");
            tblControlTemplateStatusDetailDao.insert(tblControlTemplateStatusDetail9);

            TblControlTemplateKey tblControlTemplateKey6 = new TblControlTemplateKey();
            tblControlTemplateKey6.setTemplateId(2);
            tblControlTemplateKey6.setKeyTypeId(6);
            tblControlTemplateKey6.setRunMode(1);
            tblControlTemplateKey6.setStatusId(6);
            tblControlTemplateKeyDao.insert(tblControlTemplateKey6);
        }
    }


}
