// Stand-in for the platform's DAO: JPA/Hibernate through Spring, transactional itself.
package bap.core.dao;

import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

// The holder comes first: tasks that are rescheduled at the start may fire before the start ends.
@Repository
@Transactional
@DependsOn("springContextHolder")
public class BaseDao {

	@PersistenceContext
	private EntityManager entityManager;

	public <T> T get(Class<T> entityClass, String id) {
		return entityManager.find(entityClass, id);
	}

	public <T> T load(Class<T> entityClass, String id) {
		return entityManager.getReference(entityClass, id);
	}

	public void save(Object entity) {
		entityManager.persist(entity);
	}

	public <T> T update(T entity) {
		return entityManager.merge(entity);
	}

	public int delete(Class<?> entityClass, String[] ids) {
		return entityManager.createQuery("delete from " + entityClass.getName() + " where id in (?1)")
				.setParameter(1, Arrays.asList(ids)).executeUpdate();
	}

	public long getCountByHql(String hql, Object[] params) {
		return ((Number) query(hql, params).getSingleResult()).longValue();
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> pageByHql(String hql, int page, int pageSize, Object[] params) {
		return query(hql, params).setFirstResult((page - 1) * pageSize).setMaxResults(pageSize).getResultList();
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findByHql(String hql) {
		return entityManager.createQuery(hql).getResultList();
	}

	private Query query(String hql, Object[] params) {
		Query query = entityManager.createQuery(hql);
		for (int i = 0; params != null && i < params.length; i++) {
			query.setParameter(i + 1, params[i]);
		}
		return query;
	}
}
