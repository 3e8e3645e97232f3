/*
 * Create, read, update, delete and paging for supplier contact information through ContactMapper.
 * Writes copy the request onto a ContactDO with BeanUtils. Update and delete check that the row
 * exists first, so an unknown id fails with a service exception.
 */
package cn.ixmevo.yudao.module.supplier.service.product;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ContactPageReqVO;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ContactSaveReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ContactDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.ContactMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 联系人信息 Service 实现类
 *
 */
@Service
@Validated
public class ContactServiceImpl implements ContactService {

    @Resource
    private ContactMapper supplierContactMapper;

    @Override
    public Long createContact(ContactSaveReqVO createReqVO) {
        // 插入
        ContactDO contact = BeanUtils.toBean(createReqVO, ContactDO.class);
        // The generated id is filled into the same object by insert and returned from it.
        supplierContactMapper.insert(contact);
        // 返回
        return contact.getId();
    }

    @Override
    public void updateContact(ContactSaveReqVO updateReqVO) {
        // 校验存在
        validateContactExists(updateReqVO.getId());
        // 更新
        ContactDO updateObj = BeanUtils.toBean(updateReqVO, ContactDO.class);
        // The update is matched by the request's id, which was verified to exist by the preceding
        // separate query.
        supplierContactMapper.updateById(updateObj);
    }

    @Override
    public void deleteContact(Long id) {
        // 校验存在
        validateContactExists(id);
        // 删除
        supplierContactMapper.deleteById(id);
    }

    private void validateContactExists(Long id) {
        // Shared by update and delete. It raises the common NOT_EXISTS code for any missing
        // contact.
        if (supplierContactMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.NOT_EXISTS);
        }
    }

    @Override
    public ContactDO getContact(Long id) {
        // Returns null when no contact has this id.
        return supplierContactMapper.selectById(id);
    }

    @Override
    public PageResult<ContactDO> getContactPage(ContactPageReqVO pageReqVO) {
        // Paging and filtering are applied by the mapper using the request unchanged.
        return supplierContactMapper.selectPage(pageReqVO);
    }

}
