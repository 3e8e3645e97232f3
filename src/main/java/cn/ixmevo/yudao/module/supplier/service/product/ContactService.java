package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ContactPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ContactSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ContactDO;

import javax.validation.Valid;

/**
 * 联系人信息 Service 接口
 *
 */
public interface ContactService {

    /**
     * 创建联系人信息
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createContact(@Valid ContactSaveReqVO createReqVO);

    /**
     * 更新联系人信息
     *
     * @param updateReqVO 更新信息
     */
    void updateContact(@Valid ContactSaveReqVO updateReqVO);

    /**
     * 删除联系人信息
     *
     * @param id 编号
     */
    void deleteContact(Long id);

    /**
     * 获得联系人信息
     *
     * @param id 编号
     * @return 联系人信息
     */
    ContactDO getContact(Long id);

    /**
     * 获得联系人信息分页
     *
     * @param pageReqVO 分页查询
     * @return 联系人信息分页
     */
    PageResult<ContactDO> getContactPage(ContactPageReqVO pageReqVO);

}
