/*
 * Drives device time-series queries, file upload, document folders and the navigation tree through
 * the admin HTTP endpoints. Results are checked both in the responses and directly in the tree and
 * info tables through the mappers. Each test creates its own department and device with a uid
 * suffix, so name filters by that suffix only match rows from that test. fileNode maps a folder id
 * to the tree node that mirrors it, and files are filed under that node id. names turns a result
 * array into a sorted list, so assertions don't depend on row order.
 */
package cn.ixmevo.yudao.module.pms.devices;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotTreeDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotInfoMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotTreeMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 设备时序数据、文件上传、资料文件夹与资料、导航树
 */
class DeviceDocumentsTest extends DevicesTestSupport {

    @Autowired
    private IotTreeMapper treeMapper;
    @Autowired
    private IotInfoMapper infoMapper;

    /**
     * Takes the first tree node of type "file" whose origin is the given folder; each folder used
     * here is expected to have one, otherwise get(0) throws.
     */
    private Long fileNode(Long folderId) {
        return treeMapper.selectListByOriginId(folderId, "file").get(0).getId();
    }

    /**
     * Sorting makes the comparison order-free: rows with logValue "13.5" then "12.5" give ["12.5",
     * "13.5"].
     */
    private static List<String> names(JSONArray rows, String key) {
        return rows.stream().map(o -> ((JSONObject) o).getStr(key)).sorted().collect(Collectors.toList());
    }

    @Test
    void deviceDataBySpanTimestampAndNewest() throws Exception {
        String token = adminToken();
        String code = "td" + uid();
        // Three rows are written: two pressure readings thirty seconds apart, then a temp reading
        // at 10:02:00, which is the latest.
        tdRows(code, new JSONArray(List.of(row("2025-01-01 10:00:00", "pressure", "12.5"),
                row("2025-01-01 10:00:30", "pressure", "13.5"), row("2025-01-01 10:02:00", "temp", "40"))), token);

        // Without ts bounds only the newest row comes back, so just the 10:02 temp value 40 is
        // expected.
        JSONArray newest = (JSONArray) ok(call(get("/admin-api/rq/deviceTD/runningSpanData").param("deviceName", code), null));
        assertEquals(List.of("40"), names(newest, "logValue"));
        assertEquals(List.of("temp"), names(newest, "identity"));
        // The window 10:00:00 to 10:01:00 holds both pressure rows and leaves out the 10:02 temp
        // row.
        JSONArray span = (JSONArray) ok(call(get("/admin-api/rq/deviceTD/runningSpanData").param("deviceName", code)
                .param("ts", "2025-01-01 10:00:00").param("ts1", "2025-01-01 10:01:00"), null));
        assertEquals(List.of("12.5", "13.5"), names(span, "logValue"));
        // A single ts selects the row at exactly that time, here the second pressure reading of
        // 13.5.
        JSONArray at = (JSONArray) ok(call(get("/admin-api/rq/deviceTD/runningTsData").param("deviceName", code)
                .param("ts", "2025-01-01 10:00:30"), null));
        assertEquals(List.of("13.5"), names(at, "logValue"));
        // 设备还没有时序表
        assertTrue(call(get("/admin-api/rq/deviceTD/runningSpanData").param("deviceName", "none" + uid()), null)
                .getStr("msg").contains("Table does not exist"));
    }

    @Test
    void uploadedFolderTreeBecomesDocuments() throws Exception {
        String token = adminToken();
        String u = uid();
        Long dept = newDept(100L, "资料部" + u, token);
        Long device = newDevice("F" + u, "资料设备" + u, dept, null, token);
        // The new device's simple-list must hold at least one folder, whose id becomes the parent
        // of the folder created next.
        JSONArray roots = (JSONArray) ok(call(get("/admin-api/rq/iot-info-classify/simple-list").param("deviceId", device.toString()), token));
        Long folder = id(ok(postJson("/admin-api/rq/iot-info-classify/create", new JSONObject().set("name", "图纸" + u)
                .set("deviceId", device).set("parentId", roots.getJSONObject(0).getLong("id")).set("status", 0).set("sort", 1), token)));
        // Uploaded files are later filed under this tree node id rather than under the folder id.
        Long folderNode = fileNode(folder);

        // 未登录不能上传
        assertEquals(401, call(multipart("/admin-api/rq/file/upload").file(new MockMultipartFile("files", "x.txt", null, "x".getBytes(StandardCharsets.UTF_8)))
                .header("device-id", device.toString()), null).getInt("code"));
        // The original filenames carry relative paths, so "手册/a.txt" and "手册/图片/b.png" describe
        // nested folders, while "c.pdf" sits at the top; the device-id header ties the upload to
        // the device.
        JSONObject upload = (JSONObject) ok(call(multipart("/admin-api/rq/file/upload")
                .file(new MockMultipartFile("files", "手册/a.txt", null, "a".getBytes(StandardCharsets.UTF_8)))
                .file(new MockMultipartFile("files", "手册/图片/b.png", null, "b".getBytes(StandardCharsets.UTF_8)))
                .file(new MockMultipartFile("files", "c.pdf", null, "c".getBytes(StandardCharsets.UTF_8)))
                .header("device-id", device.toString()), token));
        assertEquals(3, upload.getJSONArray("files").size());
        // The returned path has the device id as one segment, and fetching its /admin-api/ part
        // with no Authorization header returns the first file's bytes, "a".
        String link = upload.getJSONArray("files").getJSONObject(0).getStr("filePath");
        assertTrue(link.contains("/" + device + "/"));
        assertEquals("a", mockMvc.perform(get(link.substring(link.indexOf("/admin-api/")))).andReturn().getResponse().getContentAsString());
        // folderJson is a JSON string holding a one-element list that pairs the upload's
        // folderStructure with its files array.
        String folderJson = JSONUtil.toJsonStr(List.of(new JSONObject().set("folderStructure", upload.get("folderStructure"))
                .set("files", upload.get("files"))));
        ok(postJson("/admin-api/rq/iot-info/create", new JSONObject().set("classId", folderNode).set("deviceId", device)
                .set("folderJson", folderJson), token));

        // 每个文件记在它路径所指的文件夹下
        IotTreeDO manual = treeMapper.selectOne("name", "手册", "parent_id", folderNode);
        IotTreeDO pictures = treeMapper.selectOne("name", "图片", "parent_id", manual.getId());
        assertEquals(manual.getId(), infoMapper.selectOne("filename", "a.txt", "device_id", device).getClassId());
        assertEquals(pictures.getId(), infoMapper.selectOne("filename", "b.png", "device_id", device).getClassId());
        // The png file is stored with file type "pic".
        assertEquals("pic", infoMapper.selectOne("filename", "b.png", "device_id", device).getFileType());

        // Paging by the folder node counts all three files, the nested ones too, and the first row
        // carries the device's department name.
        JSONObject files = (JSONObject) ok(call(post("/admin-api/rq/iot-info/file/page").param("classId", folderNode.toString())
                .param("pageNo", "1").param("pageSize", "10"), token));
        assertEquals(3, files.getInt("total"));
        assertEquals("资料部" + u, files.getJSONArray("list").getJSONObject(0).getStr("deptName"));
        // child/content-file on 手册 lists only its direct contents, the file a.txt and the
        // subfolder 图片, while b.png inside 图片 is left out.
        JSONArray children = (JSONArray) ok(call(post("/admin-api/rq/iot-info/child/content-file").param("classId", manual.getId().toString()), token));
        assertEquals(List.of("a.txt", "图片"), names(children, "filename"));
        // With allName "." all three files match, at every depth under the folder node.
        JSONArray all = (JSONArray) ok(call(post("/admin-api/rq/iot-info/all/content-file").param("classId", folderNode.toString())
                .param("allName", "."), token));
        assertEquals(List.of("a.txt", "b.png", "c.pdf"), names(all, "filename"));
        // Paging by the folder id itself, not its tree node, also returns all three files.
        JSONObject direct = (JSONObject) ok(call(get("/admin-api/rq/iot-info/page").param("classId", folder.toString()), token));
        assertEquals(List.of("a.txt", "b.png", "c.pdf"), names(direct.getJSONArray("list"), "filename"));
        assertTrue(mockMvc.perform(get("/admin-api/rq/iot-info/export-excel").param("classId", folder.toString())
                .header("Authorization", "Bearer " + token)).andReturn().getResponse().getContentAsByteArray().length > 0);

        Long pdf = infoMapper.selectOne("filename", "c.pdf", "device_id", device).getId();
        String pdfPath = ((JSONObject) ok(call(get("/admin-api/rq/iot-info/get").param("id", pdf.toString()), token))).getStr("filePath");
        // The new filePath ends in "手册/a.txt", and the check below shows the stored filename then
        // becomes a.txt.
        ok(putJson("/admin-api/rq/iot-info/update", new JSONObject().set("id", pdf).set("classId", folderNode)
                .set("filePath", pdfPath.replace("c.pdf", "手册/a.txt")), token));
        assertEquals("a.txt", infoMapper.selectById(pdf).getFilename());
        ok(call(delete("/admin-api/rq/iot-info/delete").param("id", pdf.toString()), token));
        assertNull(infoMapper.selectById(pdf));
    }

    @Test
    void foldersMoveAndDeleteOnlyTheirOwnFiles() throws Exception {
        String token = adminToken();
        String u = uid();
        Long dept = newDept(100L, "柜部" + u, token);
        Long device = newDevice("G" + u, "柜设备" + u, dept, null, token);
        String base = "/admin-api/rq/iot-info-classify";
        // Two folders are made with no parentId; each still gets its own file node, since fileNode
        // is called on both below.
        Long first = id(ok(postJson(base + "/create", new JSONObject().set("name", "一" + u).set("deviceId", device)
                .set("status", 0).set("sort", 1), token)));
        Long second = id(ok(postJson(base + "/create", new JSONObject().set("name", "二" + u).set("deviceId", device)
                .set("status", 0).set("sort", 2), token)));
        ok(putJson(base + "/update", new JSONObject().set("id", second).set("name", "二改" + u).set("deviceId", device)
                .set("status", 0).set("sort", 2), token));
        // update/remove with parentId moves the second folder, and the check below shows its tree
        // node now hangs under the first folder's node.
        ok(putJson(base + "/update/remove", new JSONObject().set("id", second).set("name", "二改" + u).set("parentId", first), token));
        assertEquals(fileNode(first), treeMapper.selectById(fileNode(second)).getParentId());
        assertEquals("二改" + u, ((JSONObject) ok(call(get(base + "/get").param("id", second.toString()), token))).getStr("name"));
        assertEquals(3, ((JSONArray) ok(call(get(base + "/list").param("name", u), token))).size());
        // At this point, with the moved second folder beneath it, deleting the first folder is
        // refused with IOT_INFO_EXISTS.
        assertEquals(ErrorCodeConstant.IOT_INFO_EXISTS.getCode(),
                call(delete(base + "/delete").param("id", first.toString()), token).getInt("code"));

        // 文件夹里的文件（记在其树节点下）随之删除；class_id 恰为文件夹编号的别处文件不动
        IotInfoDO inFolder = new IotInfoDO().setClassId(fileNode(second)).setFilename("in.txt").setDeviceId(device);
        // This row's classId is the folder id itself rather than its tree node id, so it does not
        // count as inside the folder.
        IotInfoDO elsewhere = new IotInfoDO().setClassId(second).setFilename("other.txt").setDeviceId(device);
        infoMapper.insert(inFolder);
        infoMapper.insert(elsewhere);
        // The node id is captured before the delete, since fileNode can no longer find it once the
        // folder is gone.
        Long secondNode = fileNode(second);
        ok(call(delete(base + "/delete").param("id", second.toString()), token));
        assertNull(treeMapper.selectById(secondNode));
        assertNull(infoMapper.selectById(inFolder.getId()));
        assertEquals("other.txt", infoMapper.selectById(elsewhere.getId()).getFilename());
    }

    @Test
    void navTreeNodesChainsAndDeptHooks() throws Exception {
        String token = adminToken();
        String u = uid();
        String base = "/admin-api/rq/iot-tree";
        Long dept = newDept(100L, "树部" + u, token);
        Long device = newDevice("N" + u, "树设备" + u, dept, null, token);
        // Fetching by device returns the device's own tree node, which becomes the parent of the
        // nodes created next.
        Long deviceNode = id(ok(call(get(base + "/device/" + device), token)));
        Long node = id(ok(postJson(base + "/create", new JSONObject().set("name", "节点" + u).set("type", "file")
                .set("parentId", deviceNode).set("sort", 1).set("status", 0), token)));
        Long child = id(ok(postJson(base + "/create", new JSONObject().set("name", "子节点" + u).set("type", "file")
                .set("parentId", node).set("sort", 1).set("status", 0), token)));
        ok(putJson(base + "/update", new JSONObject().set("id", node).set("name", "节点改" + u).set("type", "file")
                .set("parentId", deviceNode).set("sort", 1), token));
        assertEquals("节点改" + u, ((JSONObject) ok(call(get(base + "/get").param("id", node.toString()), token))).getStr("name"));
        // Four nodes contain u: the department, the device (its code followed by its name), the
        // renamed node, and its child.
        assertEquals(4, ((JSONObject) ok(call(get(base + "/page").param("name", u).param("pageNo", "1").param("pageSize", "10"), token))).getInt("total"));
        // ids/child returns the chain of nodes leading to child. Only the last four names are
        // compared, so any entries above the department are ignored.
        JSONArray chain = (JSONArray) ok(call(get(base + "/ids/" + child), token));
        assertEquals(List.of("树部" + u, "N" + u + "树设备" + u, "节点改" + u, "子节点" + u),
                chain.stream().map(o -> ((JSONObject) o).getStr("name")).skip(chain.size() - 4).collect(Collectors.toList()));
        // simple-list is called with a null token and must still include the child node.
        assertTrue(((JSONArray) ok(call(get(base + "/simple-list"), null))).stream()
                .anyMatch(o -> ((JSONObject) o).getLong("id").equals(child)));
        assertTrue(mockMvc.perform(get(base + "/export-excel").param("name", u).header("Authorization", "Bearer " + token))
                .andReturn().getResponse().getContentAsByteArray().length > 0);
        // The file is filed under child, two levels below the node deleted next, so the check
        // shows the delete reaches files below nested nodes.
        IotInfoDO file = new IotInfoDO().setClassId(child).setFilename("x.txt");
        infoMapper.insert(file);
        ok(call(delete(base + "/delete").param("id", node.toString()), token));
        assertNull(treeMapper.selectById(child));
        assertNull(infoMapper.selectById(file.getId()));

        // 部门钩子：改名、删除只动部门节点
        mockMvc.perform(post(base + "/update-dept-deal").header("Authorization", "Bearer " + token).contentType("application/json")
                .content(new JSONObject().set("id", dept).set("name", "树部改" + u).toString()));
        assertEquals("树部改" + u, treeMapper.selectListByOriginId(dept, "dept").get(0).getName());
        mockMvc.perform(post(base + "/delete-dept-deal").param("id", dept.toString()).header("Authorization", "Bearer " + token));
        // After the delete hook the dept-origin node is gone, but the device node keeps its id.
        assertEquals(0, treeMapper.selectListByOriginId(dept, "dept").size());
        assertEquals(deviceNode, treeMapper.selectListByOriginId(device, "device").get(0).getId());
    }

}
