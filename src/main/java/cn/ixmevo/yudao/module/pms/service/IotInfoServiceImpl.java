/*
 * Manages device document records (IotInfoDO rows) filed under folder nodes (IotTreeDO rows). It
 * lists a folder's subfolders and files, pages files by category or by folder subtree, edits and
 * deletes single records, and imports an uploaded folder tree described in JSON. The listing
 * methods gather tree nodes and file rows and pass both to dealFileVo, which merges them into one
 * response list. The paging methods first turn a classId into a set of ids, from either
 * IotInfoClassifyService's category tree or IotTreeService's folder tree, and give that set to the
 * mapper. Import runs inside createIotInfo's transaction: importFileTree parses the JSON,
 * processFolderStructure finds or creates folder nodes, and processFiles inserts the file rows.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.io.FileUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreeListReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotTreeDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotInfoMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotTreeMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

@Service
@Validated
@Slf4j
public class IotInfoServiceImpl implements IotInfoService {

    @Resource
    private IotInfoMapper iotInfoMapper;
    @Resource
    private IotInfoClassifyService iotInfoClassifyService;
    @Autowired
    private IotDeviceService iotDeviceService;
    @Autowired
    private IotTreeService iotTreeService;

    @Resource
    private DeptApi deptApi;

    /**
     * Queried by raw column name for single-level lookups, while IotTreeService supplies the
     * multi-level subtree walks.
     */
    @Autowired
    private IotTreeMapper iotTreeMapper;

    @Autowired
    private IotDeviceMapper iotDeviceMapper;

    @Override
    public List<IotInfoRespVO> getChildContentFile(Long classId) {

        // Only one level is read: folders whose parent_id is classId and files whose class_id is
        // classId; deeper descendants are not included.
        List<IotTreeDO> contents = iotTreeMapper.selectList("parent_id",classId);
        List<IotInfoDO> files =iotInfoMapper.selectList("class_id",classId);
        List<IotInfoRespVO> contentVos=dealFileVo(contents,files);


        return  contentVos;
    }

    /**
     * Builds the combined listing that both folder views return, with folder entries first and
     * file entries after them, in the order each query returned.
     */
    private List<IotInfoRespVO> dealFileVo(List<IotTreeDO> contents, List<IotInfoDO> files) {
        List<IotInfoRespVO> contentVos = contents.stream().map(e->{
            IotInfoRespVO iotInfoRespVO = new IotInfoRespVO();
            iotInfoRespVO.setFilename(e.getName());
            iotInfoRespVO.setId(e.getId());
            // "content" tags a folder entry and "file" a document entry, so the client can tell
            // the two apart within the merged list.
            iotInfoRespVO.setFileType("content");
            iotInfoRespVO.setDeptName(e.getDeptName());

            return iotInfoRespVO;
        }).collect(Collectors.toList());

        List<IotInfoRespVO> fileVos = files.stream().map(e->{
            IotInfoRespVO iotInfoRespVO = new IotInfoRespVO();
            // Copies the matching properties first; the lines after it then override or add
            // fields, and the fileType set below replaces any copied value.
            BeanUtils.copyProperties(e,iotInfoRespVO);
            iotInfoRespVO.setDeviceCode(e.getDeviceCode());
            iotInfoRespVO.setDeptName(e.getDeptName());
            // The extension is taken after the last dot, so "manual.v2.pdf" gives "pdf", while a
            // name with no dot gives an empty string.
            String docOrPdf = StringUtils.substringAfterLast(iotInfoRespVO.getFilename(), ".");
            iotInfoRespVO.setFileClassify(docOrPdf);
            iotInfoRespVO.setFileType("file");
            return iotInfoRespVO;
        }).collect(Collectors.toList());
        contentVos.addAll(fileVos);
        return contentVos;
    }

    @Override
    public List<IotInfoRespVO> getAllChildContentFile(Long classId) {
        // Returns the descendants of classId at every depth, but not classId itself.
        List<IotTreeDO> contents=iotTreeService.getChildTreeList(ImmutableList.of(classId));
        // The ids are collected into an ArrayList because the next line adds to it, and
        // Collectors.toList makes no promise that the list is mutable.
        List<Long> contentIds = contents.stream().map(e->e.getId()).collect(Collectors.toCollection(ArrayList::new));
        // Adding classId includes the files stored directly in the starting folder, not only those
        // in its subfolders.
        contentIds.add(classId);
        IotInfoPageReqVO infoPageReqVO = new IotInfoPageReqVO();
        // PAGE_SIZE_NONE asks the paged query for every matching row rather than one page.
        infoPageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotInfoDO> files = iotInfoMapper.selectPage(infoPageReqVO,contentIds).getList();
        // Folder entries here form a flat list of every descendant folder, not just the direct
        // children.
        List<IotInfoRespVO>  infoRespVOS = dealFileVo(contents,files);
        return infoRespVOS;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createIotInfo(IotInfoSaveReqVO createReqVO) {
        Long classId = createReqVO.getClassId();
        // Stays empty when no device is given, so imported folders and files then carry an empty
        // device code.
        String deviceCode="";
        String deptName = "";
        Long deptId ;
        if(Objects.nonNull(createReqVO.getDeviceId())){
            IotDeviceDO iotDevice = iotDeviceService.getIotDevice(createReqVO.getDeviceId());
            deptId = iotDevice.getDeptId();
            deviceCode = iotDevice.getDeviceCode();
        }else {
            IotTreeDO iotTreeDO = iotTreeMapper.selectById(createReqVO.getClassId());
            deptId=iotTreeDO.getDeptId();
        }

        // The department name stays empty when the department id is null or the department API
        // finds nothing.
        if(Objects.nonNull(deptId)){
            DeptRespDTO dept = deptApi.getDept(deptId);
            if(Objects.nonNull(dept)){
                deptName=dept.getName();
            }
        }

            // Runs inside this transaction, and importFileTree rethrows any failure as a
            // RuntimeException, so a failed import rolls back the folders and files already
            // inserted.
            importFileTree(
                createReqVO.getFolderJson(),
                classId,
                deptId,
                createReqVO.getDeviceId(),
                deviceCode,
                deptName
        );

    }

    @Override
    public void updateIotInfo(IotInfoSaveReqVO updateReqVO) {
        // 校验存在
        validateIotInfoExists(updateReqVO.getId());
        // 更新
        IotInfoDO updateObj = BeanUtils.toBean(updateReqVO, IotInfoDO.class);
        // The filename is the part of the path after the last "/", so "docs/a/report.pdf" gives
        // "report.pdf"; a path with no "/" gives lastIndexOf -1, so the whole path is used.
        updateObj.setFilename(StringUtils.substring(updateObj.getFilePath(), StringUtils.lastIndexOf(updateObj.getFilePath(), "/") + 1));
        updateObj.setFilePath(updateReqVO.getFilePath());
        // The stored size is recomputed from the new path through FileUtils rather than taken from
        // the request.
        updateObj.setFileSize(String.valueOf(FileUtils.getFileSizeMB(updateReqVO.getFilePath())));

        iotInfoMapper.updateById(updateObj);
    }
    @Override
    public void removeIotInfo(IotInfoSaveReqVO updateReqVO) {
    }

    @Override
    public void deleteIotInfo(Long id) {
        // 校验存在
        validateIotInfoExists(id);
        // 删除
        iotInfoMapper.deleteById(id);
    }

    /**
     * Throws IOT_INFO_NOT_EXISTS for an id with no row; updateIotInfo and deleteIotInfo call it
     * before they write.
     */
    private void validateIotInfoExists(Long id) {
        if (iotInfoMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_INFO_NOT_EXISTS);
        }
    }

    @Override
    public IotInfoDO getIotInfo(Long id) {
        return iotInfoMapper.selectById(id);
    }

    @Override
    public PageResult<IotInfoDO> getIotInfoPage(IotInfoPageReqVO pageReqVO) {
        // If classId names no category, it is treated as a category id and filtered by that
        // category's subtree.
        IotInfoClassifyDO classify = iotInfoClassifyService.getIotInfoClassify(pageReqVO.getClassId());
        if(Objects.isNull(classify)){
            return iotInfoMapper.selectPage(pageReqVO,getInfoCondition(pageReqVO.getClassId()));
        }
        IotTreeListReqVO reqVO = new IotTreeListReqVO();
        // A category whose parentId is 0 is a root category, so it maps to the tree node of type
        // "device" whose originId is the category's device. Any deeper category maps to the "file"
        // node whose originId is the category id itself.
        if(classify.getParentId()==0L){
            reqVO.setType("device").setOriginId(classify.getDeviceId());
        }else{
            reqVO.setType("file").setOriginId(pageReqVO.getClassId());
        }

        List<IotTreeDO> iotTreeList = iotTreeService.getIotTreeList(reqVO);
        // When a matching tree node exists, its id replaces classId, and the filter is that node
        // with its child tree nodes. Otherwise the original classId is kept.
        if(CollUtil.isNotEmpty(iotTreeList)){
            pageReqVO.setClassId(iotTreeList.get(0).getId());
            return iotInfoMapper.selectPage(pageReqVO,getInfoFileCondition(pageReqVO.getClassId()));
        }

        return iotInfoMapper.selectPage(pageReqVO,getInfoCondition(pageReqVO.getClassId()));
    }

    @Override
    public PageResult<IotInfoDO> getIotInfoFilePage(IotInfoPageReqVO pageReqVO) {
        return iotInfoMapper.selectPage(pageReqVO,getInfoFileCondition(pageReqVO.getClassId()));
    }

    /**
     * 获取文件树节点的筛选条件
     *
     * @param classId 树节点编号
     * @return 节点及其子节点的编号集合
     */
    private Set<Long> getInfoFileCondition(Long classId) {
        // A null classId gives an empty filter set instead of a tree lookup.
        if(Objects.isNull(classId)){
            return Collections.emptySet();
        }
        IotTreeDO iotTree = iotTreeService.getIotTree(classId);
        if(Objects.isNull(iotTree)){
            // A classId that names no tree node fails here, before the page query runs.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_INFO_NOT_EXISTS);
        }
        // The result holds every descendant folder id plus the node itself, so the page covers
        // files anywhere in the subtree.
        Set<Long> fileIds =
                CollectionUtils.convertSet(iotTreeService.getChildTreeList(classId), IotTreeDO::getId);
        if("device".equals(iotTree.getType())){
            fileIds.add(iotTree.getId());
        }else {
            fileIds.add(iotTree.getId());
        }

        return fileIds;
    }


    /**
     * 获取资料分类的筛选条件
     *
     * @param classId 分类编号
     * @return 分类及其子分类的编号集合
     */
    private Set<Long> getInfoCondition(Long classId) {
        // A null classId gives an empty filter set and skips the category lookup.
        if(classId==null){
            return Collections.emptySet();
        }
        // The child categories at every level, plus classId added below, make the class_id filter
        // for the page query.
        Set<Long> deptIds =
                CollectionUtils.convertSet(iotInfoClassifyService.getChildInfoList(classId), IotInfoClassifyDO::getId);

        deptIds.add(classId);
        return deptIds;
    }

    /**
     * Shared by all calls for parsing only; Jackson's ObjectMapper can be used by many threads at
     * once for reads once it is configured.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Expects a JSON array in which each item has a "folderStructure" object and a "files" array.
     * In "folderStructure", keys are folder names and "children" holds nested entries. Each file
     * has path, filePath, name and size. Input that is not an array is ignored, and a parse or
     * insert failure becomes a RuntimeException.
     */
    public void importFileTree(String jsonData,Long parentId , Long deptId, Long deviceId, String deviceCode, String deptName) {
        try {
            JsonNode rootNode = objectMapper.readTree(jsonData);
            if (rootNode.isArray()) {
                for (JsonNode itemNode : rootNode) {
                    // 处理文件夹结构
                    JsonNode folderStructureNode = itemNode.get("folderStructure");
                    // path() returns a missing node instead of null when "files" is absent, so the
                    // forEach below simply runs zero times.
                    JsonNode files = itemNode.path("files");

                    List<String> fileNames = new ArrayList<>();
                    files.forEach(file -> {
                        if (Objects.nonNull(file)) {
                            if (Objects.nonNull(file.get("name"))) {
                                String name = file.get("name").asText();
                                fileNames.add(name);
                            }
                        }
                    });

                    Long fileClassId = null;
                    if (folderStructureNode != null) {
                        // The folder walk stops at the first key that matches a file name. The id
                        // it returns is a guard for processFiles: without a match, that item's
                        // files are skipped.
                        fileClassId = processFolderStructure(folderStructureNode, parentId, deptId, deviceCode, deptName,fileNames);
                    }

                    // 处理文件信息
                    JsonNode filesNode = itemNode.get("files");
                    // Files are placed by their own paths from the import root; the folder walk
                    // only has to find a file entry for them to be imported.
                    if (filesNode != null && filesNode.isArray() && Objects.nonNull(fileClassId)) {
                        processFiles(filesNode,parentId,fileClassId, deviceId, deptId, deviceCode, deptName);
                    }
                }
            }
        } catch (Exception e) {
            log.error("导入文件树结构失败", e);
            throw new RuntimeException("导入文件树结构失败", e);
        }
    }

    /**
     * Walks the folder keys depth first, creating any missing child nodes under parentId with the
     * import's department and device code. It returns the parent id at the first key that is a
     * file name, or null when no key at any depth matches one.
     */
    private Long processFolderStructure(
            JsonNode folderStructureNode,
            Long parentId,
            Long deptId,
            String deviceCode,
            String deptName,
            List<String> fileNames
    ) {

        Iterator<String> fieldNames = folderStructureNode.fieldNames();
        while (fieldNames.hasNext()) {
            String folderName = fieldNames.next();
            JsonNode folderNode = folderStructureNode.get(folderName);
            // For {"docs":{"children":{"a.pdf":{}}}} with a file named "a.pdf", "docs" is found or
            // created, the recursion meets "a.pdf" and returns the id of "docs". The matching key
            // itself never becomes a tree node.
            if (fileNames.contains(folderName)) {
                return parentId;
            }

            // An existing folder with the same name under the same parent is reused, so importing
            // twice creates no duplicate folders.
            IotTreeDO iotTreeDO = iotTreeMapper.selectOne("name",folderName,"parent_id",parentId);

            Long currentNodeId;
            if (iotTreeDO!= null) {
                currentNodeId = iotTreeDO.getId();
            } else {

                IotTreeDO folder = new IotTreeDO();
                folder.setParentId(parentId);
                folder.setName(folderName);
                folder.setDeleted(false);
                folder.setType("file");
                folder.setDeptId(deptId);
                folder.setDeviceCode(deviceCode);
                folder.setDeptName(deptName);
                iotTreeMapper.insert(folder);
                currentNodeId = folder.getId();
            }


            // 递归处理子文件夹
            JsonNode childrenNode = folderNode.get("children");
            if (childrenNode != null && !childrenNode.isNull() && !childrenNode.isEmpty()) {
                Long result = processFolderStructure(childrenNode, currentNodeId, deptId, deviceCode, deptName,fileNames);
                // A match deeper down ends the whole walk at once; otherwise the walk goes on with
                // the next sibling key.
                if(result!=null){
                    return result;
                }
            }
        }

        return null;
    }


    /**
     * Resolves each file's folder from its "path", starting at rootParentId and finding or
     * creating one node per path segment, then inserts the file row there.
     */
    private void processFiles(
            JsonNode filesNode,
            Long rootParentId,
            Long fileClassId,
            Long deviceId,
            Long deptId,
            String deviceCode,
            String deptName
    ) {
        for (JsonNode fileNode : filesNode) {
            String path = fileNode.get("path").asText();
            String filePath = fileNode.get("filePath").asText();
            String fileName = fileNode.get("name").asText();
            String size = fileNode.get("size").asText();
            // 获取对应的文件夹ID
            String[] pathParts = path.split("/");
            Long parentId = rootParentId;

            // 遍历路径，找到或创建对应的文件夹
            for (int i = 0; i < pathParts.length - 1; i++) {
                String folderName = pathParts[i];
                parentId = findOrCreateFolder(folderName, parentId);
            }
            // A file whose name already exists in the folder of its path is not inserted again, so
            // importing twice adds no duplicates.
            IotInfoDO iotInfoDO = iotInfoMapper.selectOne("filename",fileName,"class_id",parentId);
            if(iotInfoDO == null){
                IotInfoDO info = new IotInfoDO();
                info.setDeviceId(deviceId);
                info.setDeptId(deptId);
                info.setClassId(parentId);
                info.setFilename(fileName);
                info.setDeleted(false);
                info.setDeviceCode(deviceCode);
                info.setDeptName(deptName);
                info.setFileType("file");
                // The extension is matched case-insensitively, so "PHOTO.JPG" gives "pic"; a name
                // with no dot gives an empty extension and stays "file".
                String ext = StringUtils.substringAfterLast(fileName, ".").toLowerCase();
                if(ext.equals("jpg")||ext.equals("jpeg")||ext.equals("png")||ext.equals("gif")){
                    info.setFileType("pic");
                }
                info.setFilePath(filePath);
                // A JSON null size reads as the text "null" through asText, so that text is
                // skipped along with blank values and no size is stored.
                if (StringUtils.isNotBlank(size)&&!"null".equals(size)) {
                    long fileSize = Long.parseLong(size);
                    // The size is in bytes, so 2097152 / 1048576 = 2.0 gives "2.00 MB".
                    double mb = fileSize / (1024.0 * 1024.0);
                    info.setFileSize(String.format("%.2f MB", mb));
                }
                iotInfoMapper.insert(info);
            }


        }
    }

    /**
     * Looks up a child node by name under parentId and inserts a "file"-type node only when none
     * exists. It returns the found node's id, or the id the insert assigned.
     */
    private Long findOrCreateFolder(String folderName, Long parentId) {
        // 尝试查找现有的文件夹
        IotTreeDO folder = iotTreeMapper.selectOne("name",folderName,"parent_id",parentId);

        if (folder == null) {
            // 创建新文件夹
            folder = new IotTreeDO();
            folder.setParentId(parentId);
            folder.setName(folderName);
            folder.setDeleted(false);
            folder.setType("file");
            iotTreeMapper.insert(folder);
        }

        return folder.getId();
    }
}
