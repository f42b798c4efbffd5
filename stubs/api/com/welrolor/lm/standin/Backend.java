// Stand-in for the app's backend behind ApiStores, the Kotlin I*Api services, the WeChat login,
// the contact switch and the click tracker: accounts, shops, goods, records and uploaded files kept
// in memory; back-office content read from content.json.
package com.welrolor.lm.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

class Backend {
    static final String DEFAULT_HEAD = "/static/admin/images/head_default.gif";
    private static final String[] MEMBER_FIELDS = {"id", "nickname", "headImg", "remark", "levelId", "phone", "mobile",
            "qqAccount", "wechatAccount", "status", "views", "services", "desc"};
    private static final String[] GOODS_FIELDS = {"id", "userId", "categoryId", "desc", "price", "goodsImgs",
            "updateTime", "topTime", "viewed", "thirdId"};

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Consumer<String> log;
    private final JsonObject content;
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> uploadTokens = new LinkedHashSet<>();
    private final Map<String, int[]> signatures = new HashMap<>();
    private final Map<Integer, Map<String, Object>> members = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> goods = new LinkedHashMap<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> follows = new LinkedHashSet<>();      // "fan>shop"
    private final Set<String> collections = new LinkedHashSet<>();  // "user>goods"
    private final Set<String> records = new LinkedHashSet<>();      // "user>goods>type", newest last
    private final List<JsonObject> applications = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<String> clickIds = new ArrayList<>();
    private int nextMemberId = 1;
    private long nextGoodsId = 1;
    private int nextCategoryId = 1;

    Backend(Path dir, Consumer<String> log) throws IOException {
        this.log = log;
        content = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("content.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        Path root = dir.resolve("files");
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path p : walk.filter(Files::isRegularFile).collect(Collectors.toList())) {
                files.put(root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
            }
        }
    }

    /** Answers one API call; null when nothing serves the path. */
    synchronized Map<String, Object> handle(String path, JsonObject b) {
        Integer uid = i(b, "userId");
        Map<String, Object> me = uid == null ? null : members.get(uid);
        switch (path) {
            // ---- accounts
            case "app/login/getCode": {
                String phone = s(b, "phone");
                if (empty(phone)) return fail("请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                // The code only goes to the log, where a test can read it; no text message is sent
                // to the phone.
                log.accept("SMS to " + phone + ": code " + code);
                return ok("验证码已发送");
            }
            case "app/login/codeVer": {
                String phone = s(b, "phone");
                if (phone == null || !smsCodes.containsKey(phone) || !smsCodes.get(phone).equals(s(b, "code"))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(phone);
                if (byPhone(phone) == null) newMember(phone, null);
                return ok("验证成功");
            }
            case "app/login/updatePwd": {
                Map<String, Object> m = byPhone(s(b, "account"));
                if (m == null) return fail("账号不存在");
                if (empty(s(b, "password"))) return fail("请输入新密码");
                m.put("password", s(b, "password"));
                return ok("修改成功");
            }
            case "app/login/account": {
                Map<String, Object> m = byPhone(s(b, "account"));
                if (m == null || m.get("password") == null || !m.get("password").equals(s(b, "password"))) {
                    return fail("账号或密码错误");
                }
                return login(m);
            }
            case "app/login/wxLogin": {
                String code = s(b, "weixinCode");
                if (empty(code)) return fail("微信授权失败");
                Map<String, Object> m = members.values().stream().filter(x -> code.equals(x.get("weixinCode")))
                        .findFirst().orElse(null);
                if (m == null) {
                    m = newMember(null, null);
                    m.put("weixinCode", code);
                }
                return login(m);
            }
            case "app/login/delMember": {
                if (me == null) return fail("用户不存在");
                members.remove(uid);
                goods.values().removeIf(g -> uid.equals(g.get("userId")));
                categories.removeIf(c -> uid.equals(c.get("userId")));
                String id = uid + ">";
                follows.removeIf(f -> f.startsWith(id) || f.endsWith(">" + uid));
                collections.removeIf(c -> c.startsWith(id) || !goods.containsKey(Long.valueOf(c.split(">")[1])));
                records.removeIf(r -> r.startsWith(id) || !goods.containsKey(Long.valueOf(r.split(">")[1])));
                return ok("注销成功");
            }
            case "app/my/findInfoByUserId":
                return me == null ? fail("用户不存在") : item(memberView(me, null));
            case "app/my/updateInfo":
                if (me == null) return fail("用户不存在");
                copy(b, me, "nickname", "qqAccount", "remark", "wechatAccount");
                if (s(b, "phone") != null) me.put("mobile", s(b, "phone"));
                return ok("修改成功");
            case "app/my/updateHead":
                if (me == null) return fail("用户不存在");
                copy(b, me, "headImg");
                return ok("修改成功");
            case "app/my/feedback":
                feedback.add(b);
                log.accept("feedback: " + b);
                return ok("提交成功");
            case "app/home/token": {
                String token = UUID.randomUUID().toString().replace("-", "");
                uploadTokens.add(token);
                return item(token);
            }
            case "getclickid.php": {
                String id = UUID.randomUUID().toString();
                clickIds.add(id);
                return item(id);
            }
            // ---- a shop's categories and goods
            case "app/shop/categorys":
                return items(categories.stream().filter(c -> c.get("userId").equals(uid))
                        .map(c -> pick(c, "id", "name")).collect(Collectors.toList()));
            case "app/shop/memberCategorysAdd": {
                if (me == null) return fail("用户不存在");
                if (empty(s(b, "name"))) return fail("请输入分类名称");
                category(uid, s(b, "name"));
                return ok("添加成功");
            }
            case "app/shop/memberCategorysUpdate": {
                Map<String, Object> c = ownCategory(uid, i(b, "id"));
                if (c == null) return fail("分类不存在");
                if (empty(s(b, "name"))) return fail("请输入分类名称");
                c.put("name", s(b, "name"));
                return ok("修改成功");
            }
            case "app/shop/memberCategorysDelete": {
                Map<String, Object> c = ownCategory(uid, i(b, "id"));
                if (c == null) return fail("分类不存在");
                categories.remove(c);
                shopGoods(uid).stream().filter(g -> c.get("id").equals(g.get("categoryId"))).forEach(g -> g.put("categoryId", 0));
                return ok("删除成功");
            }
            case "app/shop/addGoods":
                if (me == null) return fail("用户不存在");
                putGoods(new LinkedHashMap<>(), b);
                return ok("发布成功");
            case "app/shop/upateGoods": {
                Map<String, Object> g = ownGoods(uid, l(b, "id"));
                if (g == null) return fail("商品不存在");
                putGoods(g, b);
                return ok("修改成功");
            }
            case "app/shop/addGoodsListForGrab": {
                int n = 0;
                for (JsonElement e : b.has("goodsReqs") ? b.getAsJsonArray("goodsReqs") : new JsonArray()) {
                    JsonObject r = e.getAsJsonObject();
                    Integer owner = i(r, "userId");
                    if (owner == null || !members.containsKey(owner) || ownedThirdIds(owner).contains(s(r, "thirdId"))) continue;
                    putGoods(new LinkedHashMap<>(), r);
                    n++;
                }
                return ok("成功导入" + n + "款商品");
            }
            case "app/shop/delGoods":
                return goods.remove(ownGoodsId(uid, l(b, "goodsId"))) == null ? fail("商品不存在") : ok("删除成功");
            case "app/shop/batchDelete": {
                List<Long> ids = ownIds(uid, b);
                ids.forEach(goods::remove);
                return ok("已删除" + ids.size() + "个商品");
            }
            case "app/shop/setUp": {
                Map<String, Object> g = ownGoods(uid, l(b, "goodsId"));
                if (g == null) return fail("商品不存在");
                g.put("topTime", ((Long) g.get("topTime")) > 0 ? 0L : now());
                return ok("设置成功");
            }
            case "app/shop/refreshGoods": {
                List<Long> ids = ownIds(uid, b);
                ids.forEach(id -> goods.get(id).put("updateTime", now()));
                return ok("已刷新" + ids.size() + "个商品");
            }
            case "app/shop/batchSetCategory": {
                Integer cid = i(b, "categoryId");
                if (cid != null && cid != 0 && ownCategory(uid, cid) == null) return fail("分类不存在");
                List<Long> ids = ownIds(uid, b);
                ids.forEach(id -> goods.get(id).put("categoryId", cid == null ? 0 : cid));
                return ok("已设置" + ids.size() + "个商品");
            }
            case "app/shop/goodsList": {
                Integer type = i(b, "typeId");
                return items(page(shopGoods(uid).stream()
                        .filter(g -> type == null || type == 0 || type.equals(g.get("categoryId")))
                        .filter(g -> matches(g, s(b, "key")))
                        .filter(g -> inDays((Long) g.get("updateTime"), s(b, "startTime"), s(b, "endTime")))
                        .map(g -> goodsView(g, null)).collect(Collectors.toList()), b));
            }
            // ---- goods for buyers
            case "app/home/goods":
                return items(page(sorted(goods.values().stream(), "updateTime").stream()
                        .map(g -> goodsView(g, null)).collect(Collectors.toList()), b));
            case "app/home/goodsInfo": {
                Map<String, Object> g = goods.get(l(b, "goodsId"));
                if (g == null) return fail("商品不存在");
                g.put("viewed", (Integer) g.get("viewed") + 1);
                if (me != null) record(uid, (Long) g.get("id"), 1);
                return item(goodsView(g, uid));
            }
            case "app/home/search": {
                Integer store = i(b, "storeId");
                Integer cid = i(b, "categoryId");
                return items(page(sorted(goods.values().stream(), "updateTime").stream()
                        .filter(g -> store == null || store <= 0 || store.equals(g.get("userId")))
                        // Inside a shop the shop's own category; across shops the home category the shop is in.
                        .filter(g -> cid == null || cid <= 0 || cid.equals(store != null && store > 0 ? g.get("categoryId")
                                : members.get(g.get("userId")).get("categoryId")))
                        .filter(g -> matches(g, s(b, "key")))
                        .map(g -> goodsView(g, null)).collect(Collectors.toList()), b));
            }
            case "app/home/searchByPicture": {
                byte[] query = files.get(key(s(b, "imgUrl")));
                if (query == null) return fail("图片不存在");
                Integer store = i(b, "storeId");
                Map<Map<String, Object>, Integer> hits = new LinkedHashMap<>();
                for (Map<String, Object> g : sorted(goods.values().stream(), "updateTime")) {
                    if (store != null && store > 0 && !store.equals(g.get("userId"))) continue;
                    int best = Integer.MAX_VALUE;
                    for (String url : images(g)) best = Math.min(best, distance(key(s(b, "imgUrl")), query, key(url)));
                    if (best <= 20) hits.put(g, best);
                }
                List<Map<String, Object>> found = new ArrayList<>(hits.keySet());
                found.sort(Comparator.comparing(hits::get));
                return items(page(found.stream().map(g -> goodsView(g, null)).collect(Collectors.toList()), b));
            }
            case "app/home/addViews":
                shops().forEach(m -> m.put("views", (Integer) m.get("views") + nums(b)));
                return ok("操作成功");
            case "app/home/addhots":
                goods.values().forEach(g -> g.put("viewed", (Integer) g.get("viewed") + nums(b)));
                return ok("操作成功");
            case "app/home/updateWcharCopy": {
                if (me == null) return fail("商家不存在");
                me.merge("wcharCopies", 1, (x, y) -> (Integer) x + (Integer) y);
                return ok("操作成功");
            }
            case "app/home/hotList": {
                Map<String, Object> hot = new LinkedHashMap<>();
                hot.put("goodsVos", goods.values().stream().sorted(Comparator.comparing(g -> -(Integer) g.get("viewed")))
                        .map(g -> goodsView(g, null)).collect(Collectors.toList()));
                hot.put("shopVoList", byHots().stream().map(m -> memberView(m, i(b, "id"))).collect(Collectors.toList()));
                return item(hot);
            }
            // ---- shops, follows, collections, records
            case "app/shop/info":
                if (me == null) return fail("商家不存在");
                me.put("views", (Integer) me.get("views") + 1);
                return item(memberView(me, i(b, "loginUserId")));
            case "app/home/memberList": {
                Integer cid = i(b, "categoryId");
                return items(page(byHots().stream().filter(m -> cid == null || cid == 0 || cid.equals(m.get("categoryId")))
                        .map(m -> memberView(m, null)).collect(Collectors.toList()), b));
            }
            case "app/home/newlySettled":
                return items(shops().stream().sorted(Comparator.comparing((Map<String, Object> m) -> -(Long) m.get("settledTime"))
                        .thenComparing(m -> -(Integer) m.get("id")))
                        .map(m -> memberView(m, null)).collect(Collectors.toList()));
            case "app/home/popularityRanking":
                return items(byHots().stream().map(m -> memberView(m, null)).collect(Collectors.toList()));
            case "app/home/searchShop":
                return items(shops().stream().filter(m -> contains(m.get("nickname"), s(b, "key"))
                        || contains(m.get("remark"), s(b, "key"))).map(m -> memberView(m, uid)).collect(Collectors.toList()));
            case "app/shop/followMember": {
                Integer shop = i(b, "followUserId");
                if (me == null) return fail("请先登录");
                if (!members.containsKey(shop)) return fail("商家不存在");
                boolean flag = follows.add(uid + ">" + shop);
                if (!flag) follows.remove(uid + ">" + shop);
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("flag", flag);
                f.put("msg", flag ? "关注成功" : "已取消关注");
                return item(f);
            }
            case "app/my/followList":
                return items(page(reversed(follows).stream().filter(f -> f.startsWith(uid + ">"))
                        .map(f -> memberView(members.get(Integer.valueOf(f.split(">")[1])), uid)).collect(Collectors.toList()), b));
            case "app/my/fansList":
                return items(page(reversed(follows).stream().filter(f -> f.endsWith(">" + uid))
                        .map(f -> memberView(members.get(Integer.valueOf(f.split(">")[0])), uid)).collect(Collectors.toList()), b));
            case "app/shop/followGoods": {
                if (me == null) return fail("请先登录");
                if (!goods.containsKey(l(b, "goodsId"))) return fail("商品不存在");
                String c = uid + ">" + l(b, "goodsId");
                if (collections.add(c)) return ok("收藏成功");
                collections.remove(c);
                return ok("已取消收藏");
            }
            case "app/my/collection":
                return items(page(reversed(collections).stream().filter(c -> c.startsWith(uid + ">"))
                        .map(c -> goodsView(goods.get(Long.valueOf(c.split(">")[1])), uid)).collect(Collectors.toList()), b));
            case "app/my/delCollection":
                return collections.remove(uid + ">" + l(b, "goodsId")) ? ok("删除成功") : fail("未收藏该商品");
            case "app/home/browse/records":
                return items(page(reversed(records).stream().filter(r -> r.startsWith(uid + ">") && r.endsWith(">" + i(b, "type")))
                        .map(r -> goodsView(goods.get(Long.valueOf(r.split(">")[1])), uid)).collect(Collectors.toList()), b));
            case "app/home/browse/records/addSahreRecord":
                if (me == null || !goods.containsKey(l(b, "goodsId"))) return fail("记录失败");
                record(uid, l(b, "goodsId"), 2);
                return ok("操作成功");
            case "app/home/browse/records/deleteBrowseRecord":
                return records.remove(uid + ">" + l(b, "goodsId") + ">1") ? ok("删除成功") : fail("记录不存在");
            case "app/home/browse/records/deleteSahreRecord":
                return records.remove(uid + ">" + l(b, "goodsId") + ">2") ? ok("删除成功") : fail("记录不存在");
            case "app/home/supplier": {
                if (me == null) return fail("请先登录");
                // Kept for the back office, which opens merchants through the admin screens.
                applications.add(b);
                log.accept("supplier application: " + b);
                return ok("提交成功");
            }
            // ---- album grab: an album link ends with the id of one of these shops
            case "app/shop/grabAlbum": {
                Integer shop = albumShop(s(b, "url"));
                if (shop == null) return fail("无法识别该相册地址");
                if (me != null) me.put("albumAddr", s(b, "url"));
                Set<String> owned = ownedThirdIds(uid);
                String sort = "newsendTime".equals(s(b, "sortType")) ? "createTime" : "updateTime";
                Map<String, Object> answer = items(page(sorted(shopGoods(shop).stream(), sort).stream()
                        .filter(g -> matches(g, s(b, "keywords")))
                        .filter(g -> inDays((Long) g.get("updateTime"), s(b, "startDate"), s(b, "endDate")))
                        .map(g -> {
                            Map<String, Object> v = goodsView(g, null);
                            v.put("thirdId", String.valueOf(g.get("id")));
                            v.put("exist", owned.contains(String.valueOf(g.get("id"))));
                            return v;
                        }).collect(Collectors.toList()), b));
                answer.put("message", "商品正在导入中,请稍候");
                return answer;
            }
            case "app/shop/getAlbumAdd": {
                Integer shop = albumShop(s(b, "url"));
                if (me == null) return fail("商家不存在");
                if (shop == null) return fail("无法识别该相册地址");
                Integer count = i(b, "pageNo");
                return item("已导入" + grab(uid, shop, 0, count == null ? Integer.MAX_VALUE : count, 0) + "款商品");
            }
            case "app/shop/grabByCategory": {
                Integer shop = albumShop(s(b, "url"));
                if (me == null) return fail("商家不存在");
                if (shop == null) return fail("无法识别该相册地址");
                Long since = l(b, "timestamp");
                since = since == null ? 0 : since > 100000000000L ? since / 1000 : since;
                Integer cid = empty(s(b, "categoryName")) ? i(b, "categoryId") : categories.stream()
                        .filter(c -> uid.equals(c.get("userId")) && s(b, "categoryName").equals(c.get("name")))
                        .map(c -> (Integer) c.get("id")).findFirst().orElseGet(() -> category(uid, s(b, "categoryName")));
                return ok("成功导入" + grab(uid, shop, since, Integer.MAX_VALUE, cid == null ? 0 : cid) + "款商品");
            }
            case "app/shop/clearAlbumAddr":
                if (me == null) return fail("用户不存在");
                me.remove("albumAddr");
                return ok("相册地址已清理");
            // ---- admin lists and virtual accounts
            case "web/user/think-user/list":
                return totals(members.values().stream().filter(m -> !m.containsKey("virtual")), b);
            case "web/user/think-user/openedMerchants":
                return totals(shops().stream(), b);
            case "web/user/think-user/virtualList":
                return totals(members.values().stream().filter(m -> m.containsKey("virtual")), b);
            case "web/user/think-user/createVirtual": {
                if (empty(s(b, "phone")) || byPhone(s(b, "phone")) != null) return fail("该手机号已注册");
                Map<String, Object> m = newMember(s(b, "phone"), i(b, "status"));
                copy(b, m, "headImg", "nickname", "desc", "services");
                // The back office opens a merchant in one of the home categories.
                if (i(b, "categoryId") != null) m.put("categoryId", i(b, "categoryId"));
                m.put("virtual", true);
                return ok("创建成功");
            }
            // ---- back-office content
            case "app/home/getCategorys":
                return items(list(content.getAsJsonArray("homeCategories")));
            case "app/home/category":
                return items(list(content.getAsJsonArray("categoryTree")));
            case "app/home/getBanners":
                return items(list(content.getAsJsonArray("banners")));
            case "app/home/notices":
                return items(page(list(content.getAsJsonArray("notices")), b));
            case "app/shop/districts":
                return items(list(content.getAsJsonArray("districts")).stream()
                        .map(d -> pick(d.getAsJsonObject(), "id", "name")).collect(Collectors.toList()));
            case "app/shop/carefullyChosenShop": {
                JsonObject d = byId(content.getAsJsonArray("districts"), i(b, "districtsId"));
                return items(page(d == null ? new ArrayList<>() : membersOf(d), b));
            }
            case "app/home/marketList":
                return items(list(content.getAsJsonArray("markets")).stream().map(e -> {
                    JsonObject market = e.getAsJsonObject();
                    JsonObject v = pick(market, "id", "name", "img", "address");
                    List<Map<String, Object>> in = membersOf(market);
                    v.addProperty("nums", in.size());
                    v.add("memberVos", gson.toJsonTree(in));
                    return v;
                }).collect(Collectors.toList()));
            case "app/home/checkVersion": {
                JsonObject v = content.getAsJsonObject("version");
                Integer code = i(b, "versionCode");
                if (!v.get("os").getAsString().equals(s(b, "os")) || (code != null && code >= v.get("versionCode").getAsInt())) {
                    return ok("已是最新版本");
                }
                return item(pick(v, "forceUpdate", "downloadUrl"));
            }
            case "app/shop/checkVersion":
                for (JsonElement e : content.getAsJsonArray("checkedVersions")) {
                    JsonObject v = e.getAsJsonObject();
                    if (v.get("os").getAsString().equals(s(b, "os")) && v.get("version").getAsString().equals(s(b, "version"))) {
                        return ok("审核通过");
                    }
                }
                return fail("版本审核中");
            case "app/shop/contact-enabled": {
                boolean on = false;
                for (JsonElement e : content.getAsJsonArray("contactEnabledVersionCodes")) {
                    on |= e.getAsInt() == (i(b, "value") == null ? -1 : i(b, "value"));
                }
                Map<String, Object> enabled = new LinkedHashMap<>();
                enabled.put("enabled", on ? 1 : 0);
                return item(enabled);
            }
            default:
                return null;
        }
    }

    // ---- accounts and shops

    private Map<String, Object> newMember(String phone, Integer status) {
        int id = nextMemberId++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("phone", phone);
        m.put("nickname", phone == null ? "微信用户" + id : "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        m.put("headImg", DEFAULT_HEAD);
        m.put("remark", "");
        m.put("levelId", 1);
        m.put("status", status == null ? 1 : status);
        m.put("views", 0);
        m.put("createTime", now());
        m.put("settledTime", now());
        members.put(id, m);
        return m;
    }

    private Map<String, Object> login(Map<String, Object> m) {
        if ((Integer) m.get("status") == 0) {
            Map<String, Object> a = fail("账号已禁用");
            a.put("code", 403);
            return a;
        }
        Map<String, Object> a = item(memberView(m, null));
        a.put("token", UUID.randomUUID().toString().replace("-", ""));
        return a;
    }

    private Map<String, Object> byPhone(String phone) {
        return phone == null ? null : members.values().stream().filter(m -> phone.equals(m.get("phone"))).findFirst().orElse(null);
    }

    private List<Map<String, Object>> shops() {
        return members.values().stream().filter(m -> (Integer) m.get("status") >= 3).collect(Collectors.toList());
    }

    private List<Map<String, Object>> byHots() {
        return shops().stream().sorted(Comparator.comparing(m -> -hots((Integer) m.get("id")))).collect(Collectors.toList());
    }

    private int hots(int shop) {
        return goods.values().stream().filter(g -> g.get("userId").equals(shop)).mapToInt(g -> (Integer) g.get("viewed")).sum();
    }

    private Map<String, Object> memberView(Map<String, Object> m, Integer viewer) {
        Map<String, Object> v = pick(m, MEMBER_FIELDS);
        int id = (Integer) m.get("id");
        v.put("goods", shopGoods(id).size());
        v.put("hots", hots(id));
        v.put("follow", viewer != null && follows.contains(viewer + ">" + id));
        // The app shows a member's createTime as text; the admin lists (ThinkUser) take the seconds.
        v.put("createTime", DateTimeFormatter.ofPattern("yyyy-MM-dd")
                .format(Instant.ofEpochSecond((Long) m.get("createTime")).atZone(ZoneId.systemDefault())));
        return v;
    }

    private List<Map<String, Object>> membersOf(JsonObject group) {
        List<Map<String, Object>> in = new ArrayList<>();
        for (JsonElement id : group.getAsJsonArray("memberIds")) {
            Map<String, Object> m = members.get(id.getAsInt());
            if (m != null && (Integer) m.get("status") >= 3) in.add(memberView(m, null));
        }
        return in;
    }

    private Integer category(Integer uid, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", nextCategoryId++);
        c.put("userId", uid);
        c.put("name", name);
        categories.add(c);
        return (Integer) c.get("id");
    }

    private Map<String, Object> ownCategory(Integer uid, Integer id) {
        return categories.stream().filter(c -> c.get("id").equals(id) && c.get("userId").equals(uid)).findFirst().orElse(null);
    }

    private Integer albumShop(String url) {
        Matcher m = Pattern.compile("(\\d+)\\D*$").matcher(url == null ? "" : url);
        if (!m.find()) return null;
        Integer id = Integer.valueOf(m.group(1));
        return members.containsKey(id) ? id : null;
    }

    // ---- goods

    private void putGoods(Map<String, Object> g, JsonObject r) {
        if (g.isEmpty()) {
            g.put("id", nextGoodsId++);
            g.put("userId", i(r, "userId"));
            g.put("createTime", now());
            g.put("topTime", 0L);
            g.put("viewed", 0);
            g.put("thirdId", s(r, "thirdId"));
            g.put("categoryId", 0);
            g.put("goodsImgs", new ArrayList<String>());
            goods.put((Long) g.get("id"), g);
        }
        if (i(r, "categoryId") != null) g.put("categoryId", i(r, "categoryId"));
        copy(r, g, "desc", "price");
        if (r.has("goodsImgs") && r.get("goodsImgs").isJsonArray()) {
            g.put("goodsImgs", gson.fromJson(r.get("goodsImgs"), List.class));
        } else if (!empty(s(r, "imgs"))) {
            g.put("goodsImgs", gson.fromJson(s(r, "imgs"), List.class));
        }
        g.put("updateTime", now());
    }

    /** Copies up to count goods of an album shop, updated since the given second, into uid's shop. */
    private int grab(Integer uid, Integer shop, long since, int count, int categoryId) {
        Set<String> owned = ownedThirdIds(uid);
        int n = 0;
        for (Map<String, Object> g : sorted(shopGoods(shop).stream(), "updateTime")) {
            if (n >= count || (Long) g.get("updateTime") < since || owned.contains(String.valueOf(g.get("id")))) continue;
            JsonObject r = gson.toJsonTree(pick(g, "desc", "price", "goodsImgs")).getAsJsonObject();
            r.addProperty("userId", uid);
            r.addProperty("categoryId", categoryId);
            r.addProperty("thirdId", String.valueOf(g.get("id")));
            putGoods(new LinkedHashMap<>(), r);
            n++;
        }
        return n;
    }

    private List<Map<String, Object>> shopGoods(Integer shop) {
        List<Map<String, Object>> list = goods.values().stream().filter(g -> g.get("userId").equals(shop)).collect(Collectors.toList());
        list.sort(Comparator.comparing((Map<String, Object> g) -> -(Long) g.get("topTime"))
                .thenComparing(g -> -(Long) g.get("updateTime")).thenComparing(g -> -(Long) g.get("id")));
        return list;
    }

    private static List<Map<String, Object>> sorted(Stream<Map<String, Object>> s, String time) {
        return s.sorted(Comparator.comparing((Map<String, Object> g) -> -(Long) g.get(time))
                .thenComparing(g -> -(Long) g.get("id"))).collect(Collectors.toList());
    }

    private Map<String, Object> ownGoods(Integer uid, Long id) {
        Map<String, Object> g = goods.get(id);
        return g != null && g.get("userId").equals(uid) ? g : null;
    }

    private Long ownGoodsId(Integer uid, Long id) {
        return ownGoods(uid, id) == null ? null : id;
    }

    private List<Long> ownIds(Integer uid, JsonObject b) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : b.has("ids") ? b.getAsJsonArray("ids") : new JsonArray()) {
            if (ownGoods(uid, e.getAsLong()) != null) ids.add(e.getAsLong());
        }
        return ids;
    }

    private Set<String> ownedThirdIds(Integer uid) {
        return goods.values().stream().filter(g -> g.get("userId").equals(uid) && g.get("thirdId") != null)
                .map(g -> (String) g.get("thirdId")).collect(Collectors.toSet());
    }

    @SuppressWarnings("unchecked")
    private static List<String> images(Map<String, Object> g) {
        return (List<String>) g.get("goodsImgs");
    }

    private Map<String, Object> goodsView(Map<String, Object> g, Integer viewer) {
        Map<String, Object> v = pick(g, GOODS_FIELDS);
        List<String> imgs = images(g);
        v.put("img", imgs.isEmpty() ? null : imgs.get(0));
        v.put("imgs", gson.toJson(imgs));
        v.put("imgCount", imgs.size());
        Map<String, Object> shop = members.get(g.get("userId"));
        if (shop != null) {
            v.put("headImg", shop.get("headImg"));
            v.put("nickname", shop.get("nickname"));
        }
        v.put("follow", viewer != null && collections.contains(viewer + ">" + g.get("id")));
        return v;
    }

    private boolean matches(Map<String, Object> g, String key) {
        if (empty(key)) return true;
        for (String word : key.trim().split("\\s+")) {
            if (!contains(g.get("desc"), word)) return false;
        }
        return true;
    }

    private void record(Integer uid, Long goodsId, int type) {
        String r = uid + ">" + goodsId + ">" + type;
        records.remove(r);
        records.add(r);
    }

    // ---- picture search: an 8x8 colour thumbnail per stored image, compared by mean difference

    private int distance(String queryKey, byte[] query, String key) {
        byte[] other = files.get(key);
        if (other == null) return Integer.MAX_VALUE;
        int[] a = signature(queryKey, query);
        int[] c = signature(key, other);
        if (a == null || c == null) return Arrays.equals(query, other) ? 0 : Integer.MAX_VALUE;
        int sum = 0;
        for (int k = 0; k < a.length; k++) sum += Math.abs(a[k] - c[k]);
        return sum / a.length;
    }

    private int[] signature(String key, byte[] bytes) {
        return signatures.computeIfAbsent(key + "#" + sha1(bytes), k -> {
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
                if (img == null) return null;
                int w = img.getWidth(), h = img.getHeight();
                int[] s = new int[8 * 8 * 3];
                for (int cell = 0; cell < 64; cell++) {
                    int x0 = cell % 8 * w / 8, x1 = Math.max(x0 + 1, (cell % 8 + 1) * w / 8);
                    int y0 = cell / 8 * h / 8, y1 = Math.max(y0 + 1, (cell / 8 + 1) * h / 8);
                    long r = 0, gr = 0, bl = 0, n = 0;
                    for (int y = y0; y < y1; y++) {
                        for (int x = x0; x < x1; x++) {
                            int p = img.getRGB(x, y);
                            r += p >> 16 & 255;
                            gr += p >> 8 & 255;
                            bl += p & 255;
                            n++;
                        }
                    }
                    s[cell * 3] = (int) (r / n);
                    s[cell * 3 + 1] = (int) (gr / n);
                    s[cell * 3 + 2] = (int) (bl / n);
                }
                return s;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        });
    }

    static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored key of a file URL on one of the file hosts: its path without the leading slash. */
    static String key(String url) {
        if (url == null) return "";
        String path = url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        return path.replaceAll("/+", "/").replaceFirst("^/", "");
    }

    // ---- envelopes and small helpers

    private static Map<String, Object> ok(String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", 200);
        a.put("message", message);
        return a;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("code", -1);
        a.put("message", message);
        a.put("status", -1);
        a.put("error", message);
        return a;
    }

    private static Map<String, Object> item(Object item) {
        Map<String, Object> a = ok("成功");
        a.put("item", item);
        return a;
    }

    private static Map<String, Object> items(List<?> items) {
        Map<String, Object> a = ok("成功");
        a.put("items", items);
        return a;
    }

    private Map<String, Object> totals(Stream<Map<String, Object>> s, JsonObject b) {
        List<Map<String, Object>> all = s.sorted(Comparator.comparing(m -> -(Integer) m.get("id")))
                .map(m -> {
                    Map<String, Object> v = memberView(m, null);
                    v.put("createTime", m.get("createTime"));
                    return v;
                }).collect(Collectors.toList());
        Map<String, Object> a = items(page(all, b));
        a.put("totals", all.size());
        return a;
    }

    private static <T> List<T> page(List<T> all, JsonObject b) {
        Integer no = i(b, "pageNo"), size = i(b, "pageSize");
        if (size == null || size <= 0) return all;
        int from = Math.min(all.size(), (Math.max(1, no == null ? 1 : no) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean inDays(long second, String start, String end) {
        if (empty(start) || empty(end)) return true;
        LocalDate day = Instant.ofEpochSecond(second).atZone(ZoneId.systemDefault()).toLocalDate();
        return !day.isBefore(LocalDate.parse(start.substring(0, 10))) && !day.isAfter(LocalDate.parse(end.substring(0, 10)));
    }

    private static Map<String, Object> pick(Map<?, ?> from, String... keys) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : keys) {
            if (from.get(k) != null) v.put(k, from.get(k));
        }
        return v;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject v = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) v.add(k, from.get(k));
        }
        return v;
    }

    private static void copy(JsonObject b, Map<String, Object> to, String... keys) {
        for (String k : keys) {
            if (s(b, k) != null) to.put(k, s(b, k));
        }
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    private static JsonObject byId(JsonArray a, Integer id) {
        for (JsonElement e : a) {
            if (id != null && e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static <T> List<T> reversed(Set<T> set) {
        List<T> l = new ArrayList<>(set);
        Collections.reverse(l);
        return l;
    }

    private static int nums(JsonObject b) {
        return i(b, "nums") == null ? 0 : i(b, "nums");
    }

    private static boolean contains(Object text, String part) {
        return empty(part) || text != null && text.toString().toLowerCase().contains(part.trim().toLowerCase());
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonElement get(JsonObject b, String k) {
        return b.has(k) && !b.get(k).isJsonNull() && b.get(k).isJsonPrimitive() ? b.get(k) : null;
    }

    static String s(JsonObject b, String k) {
        return get(b, k) == null ? null : get(b, k).getAsString();
    }

    static Integer i(JsonObject b, String k) {
        try {
            return get(b, k) == null ? null : get(b, k).getAsInt();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Long l(JsonObject b, String k) {
        try {
            return get(b, k) == null ? null : get(b, k).getAsLong();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
